/*
 * Forwards a tap to offerPremium with the fragment's activity; requireActivity throws if the
 * fragment is detached.
 */
package listeners

import android.view.View
import ad.j_2
import com.jalbetor.learntodraw.ui.main.MainFragment

class PremiumClickListener(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) = j_2.y.a().offerPremium(fragment.requireActivity())
}
