/*
 * Each tap reruns fetchDataFromAPI on the fragment; the tapped view is ignored.
 */
package listeners

import android.view.View
import com.jalbetor.learntodraw.ui.main.MainFragment

class RetryClickListener(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) = fragment.fetchDataFromAPI()
}
