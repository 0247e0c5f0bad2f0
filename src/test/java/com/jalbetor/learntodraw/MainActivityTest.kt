/*
 * Robolectric tests that start MainActivity and check bundled, config-supplied, malformed and
 * offline category data, the premium card, settings and state restoration. start runs setup and
 * then idles the main looper, so work posted during startup has finished before the asserts;
 * clicks and state changes are followed by another idle. The config map and the premium state are
 * shared single objects, so reset clears them after each test to keep one test's values out of the
 * next.
 */
package com.jalbetor.learntodraw

import ad.j_2
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.e
import com.google.android.material.tabs.TabLayout
import com.jalbetor.learntodraw.ui.settings.SettingsActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val bundled = listOf("Animals", "Cartoons", "Flowers", "People", "Vehicles")
    private val birds = """{"status":1,"data":{"categories":["Birds"]}}"""

    @After
    fun reset() {
        e.M().clear()
        j_2.y.a().premium.value = false
    }

    /**
     * Runs every task already queued on the main looper, so posted UI updates reach the views
     * before an assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Reads each tab's text in order; the string template turns a null text into "null".
     */
    private fun Activity.tabs() = findViewById<TabLayout>(R.id.tabs).let { t -> List(t.tabCount) { "${t.getTabAt(it)!!.text}" } }

    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * The retry state: progress bar gone, message and retry button both visible.
     */
    private fun Activity.showsRetry() =
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(R.id.progress_bar, R.id.tv_message, R.id.fab_retry).map { visibility(it) })

    /**
     * Prints the tree of visible views, TextViews with their quoted text and children indented two
     * spaces deeper; a view that is not VISIBLE is skipped with its whole subtree.
     */
    private fun print(view: View, indent: String = "") {
        if (view.visibility != View.VISIBLE) return
        println(indent + view.javaClass.simpleName + ((view as? TextView)?.text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    /** The start command: prints what the screen shows and writes target/screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun start_showsOneTabPerBundledCategory() {
        val activity = start().get()
        val root = activity.window.decorView
        print(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, or outputStream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(bundled, activity.tabs())
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
    }

    @Test
    fun remoteConfig_replacesBundledJson_andBadDataOffersRetry() {
        e.M()["app_assets"] = birds
        assertEquals(listOf("Birds"), start().get().tabs())
        // Both inputs must end in the retry state: text Gson cannot parse, and a well-formed
        // response whose status is 0.
        for (json in listOf("{not json", birds.replace("\"status\":1", "\"status\":0"))) {
            e.M()["app_assets"] = json
            start().get().showsRetry()
        }
    }

    @Test
    fun offline_showsMessage_andRetryOnlineShowsTabs() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The original network is kept so the retry can run online again.
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val activity = start().get()
        activity.showsRetry()
        assertEquals(activity.getString(R.string.check_connection), activity.findViewById<TextView>(R.id.tv_message).text)
        connectivity.setActiveNetworkInfo(online)
        activity.findViewById<View>(R.id.fab_retry).performClick()
        idle()
        assertEquals(bundled, activity.tabs())
        assertEquals(View.GONE, activity.visibility(R.id.fab_retry))
    }

    @Test
    fun premiumCard_staysWhenUnpaid_hidesOncePremium() {
        val activity = start().get()
        // The card must still show after this tap; only setting premium to true and idling lets
        // the observer hide it.
        activity.findViewById<View>(R.id.mcv_layout_premium).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.visibility(R.id.mcv_layout_premium))
        j_2.y.a().premium.value = true
        idle()
        assertEquals(View.GONE, activity.visibility(R.id.mcv_layout_premium))
    }

    @Test
    fun settingsButton_opensSettingsShowingPremiumInactive() {
        val activity = start().get()
        activity.findViewById<View>(R.id.btn_settings).performClick()
        // Robolectric records started activities instead of launching them, so the test builds
        // SettingsActivity from the recorded intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        assertEquals(settings.getString(R.string.premium_inactive), settings.findViewById<TextView>(R.id.tv_premium).text)
    }

    @Test
    fun fetchedCategories_surviveRecreationAndProcessDeath() {
        val controller = start()
        // The config changes after the first load, so the assert expects the bundled tabs after
        // recreate to be kept rather than read again.
        e.M()["app_assets"] = birds
        controller.recreate()
        idle()
        assertEquals(bundled, controller.get().tabs())
        val saved = Bundle()
        // Building a new activity from the saved Bundle mimics process death; the assert expects
        // bundled tabs, which come back from saved state and not from a fresh read of Birds.
        controller.saveInstanceState(saved)
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        idle()
        assertEquals(bundled, restored.tabs())
    }
}
