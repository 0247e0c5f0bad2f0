package listeners

import android.view.View
import com.jalbetor.learntodraw.ui.main.MainFragment

class RetryClickListener(private val fragment: MainFragment, type: Int) : View.OnClickListener {

    override fun onClick(view: View) = fragment.fetchDataFromAPI()
}
