/*
 * Gives a ViewPager2 one page per entry of categories: createFragment hands each CategoryFragment
 * its name in the arguments Bundle under "category", and onCreateView reads it back into a centred
 * TextView.
 */
package adapters

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One page per category. */
class CategoryPagerAdapter(activity: FragmentActivity, private val categories: Array<String>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount() = categories.size

    /**
     * The name goes in arguments, not a constructor parameter, because a restored fragment is
     * rebuilt through its empty constructor and keeps only its arguments.
     */
    override fun createFragment(position: Int): Fragment =
        CategoryFragment().apply { arguments = Bundle().apply { putString("category", categories[position]) } }

    /** The page of one category: shows its name. */
    class CategoryFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View =
            TextView(requireContext()).apply {
                text = requireArguments().getString("category")
                gravity = Gravity.CENTER
            }
    }
}
