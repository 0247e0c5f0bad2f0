package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/** The views of R.layout.fragment_main that MainFragment uses. */
class FragmentMainBinding(
    val root: ConstraintLayout,
    val btnSettings: AppCompatImageView,
    val fabRetry: FloatingActionButton,
    val mcvLayoutPremium: AppCompatImageView,
    val progressBar: ProgressBar,
    val tabs: TabLayout,
    val tvMessage: TextView,
    val viewPager: ViewPager2
)
