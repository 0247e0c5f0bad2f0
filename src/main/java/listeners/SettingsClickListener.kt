/*
 * Opens SettingsActivity from the fragment on a tap; requireContext throws if the fragment is no
 * longer attached when the tap arrives.
 */
package listeners

import android.content.Intent
import android.view.View
import com.jalbetor.learntodraw.ui.main.MainFragment
import com.jalbetor.learntodraw.ui.settings.SettingsActivity

class SettingsClickListener(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) =
        fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
}
