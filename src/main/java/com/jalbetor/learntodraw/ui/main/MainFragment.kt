/*
 * Shows drawing categories as swipeable tabs, each backed by a page from CategoryPagerAdapter.
 * onCreateView checks that every needed child view exists, builds the binding and gets the
 * activity-scoped MainViewModel. It then either fetches categories or rebuilds the pager from data
 * the view model already holds. fetchDataFromAPI switches between the progress, message and retry
 * views and stores a good response in the view model before calling setupViewPager. Anything
 * touching binding must run between onCreateView and onDestroyView.
 */
package com.jalbetor.learntodraw.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.jalbetor.learntodraw.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zipoapps.ads.PhShimmerBannerAdView
import adapters.CategoryPagerAdapter
import databinding.FragmentMainBinding
import listeners.PremiumClickListener
import listeners.RetryClickListener
import listeners.SettingsClickListener
import listeners.ViewModelObserverCoroutine
import viewmodel.MainViewModel
import ad.j_2
import utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class MainFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! after that throws
     * NullPointerException.
     */
    private var binding: FragmentMainBinding? = null
    /**
     * Comes from the activity's ViewModelProvider, so it outlives this fragment's view; its
     * isDataFetched flag decides whether a new view fetches or reuses data.
     */
    private lateinit var viewModel: MainViewModel

    /**
     * When offline, the message and retry button are shown straight away without starting a
     * coroutine. The outer catch only logs errors thrown before the launch, such as
     * requireActivity on a detached fragment.
     */
    fun fetchDataFromAPI() {
        try {
            if (NetworkUtils.isConnected(requireActivity())) {
                // Runs on the view lifecycle scope, so it is cancelled when the view is destroyed,
                // and on Main because it changes views.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        binding!!.progressBar.visibility = View.VISIBLE
                        binding!!.tvMessage.visibility = View.GONE
                        binding!!.fabRetry.visibility = View.GONE

                        // readCategories runs in the fragment's lifecycleScope and is awaited at
                        // once, so this coroutine suspends until it finishes; an exception from it
                        // surfaces at await and lands in the catch below.
                        val data =
                            lifecycleScope.async {
                                readCategories()
                            }.await()
                        // Only a non-null response with status 1 counts as success; null or any
                        // other status, such as 0, shows the message and retry button.
                        if (data != null && data.status == 1) {
                            viewModel.responseData = data
                            // The result is written both to savedState entries and to the
                            // in-memory fields.
                            viewModel.savedState["data"] = data
                            viewModel.savedState["data_fetched"] = true
                            viewModel.isDataFetched = true
                            // setupViewPager reads categories through viewModel.currentData(), so
                            // the response is stored before this call.
                            setupViewPager()
                        } else {
                            binding!!.progressBar.visibility = View.GONE
                            binding!!.tvMessage.visibility = View.VISIBLE
                            binding!!.fabRetry.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        // The progress, message and retry views keep whatever visibility they had
                        // when the failure happened; only a toast is shown.
                        Toast.makeText(
                            requireContext(),
                            R.string.check_connection,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                binding!!.progressBar.visibility = View.GONE
                binding!!.tvMessage.visibility = View.VISIBLE
                binding!!.fabRetry.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Log.d("exceptionfetchingdata", e.toString())
        }
    }

    /**
     * The adapter and the tab titles use the same categories array, so tab i is labelled
     * categories[i]. With three categories, for example, position 2 shows the third name. Failures
     * show the message and retry button through safe calls, because binding may already be null.
     */
    fun setupViewPager() {
        try {
            binding!!.progressBar.visibility = View.GONE
            binding!!.tvMessage.visibility = View.GONE
            binding!!.fabRetry.visibility = View.GONE

            val categories = viewModel.currentData().data.categories.toTypedArray()
            val adapter = CategoryPagerAdapter(requireActivity(), categories)
            binding!!.viewPager.adapter = adapter
            // Keeps one page on each side of the current page alive.
            binding!!.viewPager.offscreenPageLimit = 1
            // attach throws if the ViewPager2 has no adapter, so the mediator is created only
            // after the adapter is set.
            TabLayoutMediator(binding!!.tabs, binding!!.viewPager) { tab, position ->
                tab.text = categories[position]
            }
                .attach()
            // With INITIAL_PAGE 0, the first category is selected, with no scroll animation.
            binding!!.viewPager.setCurrentItem(INITIAL_PAGE, false)
        } catch (e: Exception) {
            binding?.tvMessage?.visibility = View.VISIBLE
            binding?.fabRetry?.visibility = View.VISIBLE
        }
    }

    fun updateAdVisibility() {
        // When the boolean from this call is true, the premium card is hidden; when false, it is
        // shown.
        val isPremium = j_2.y.a().i()
        binding!!.mcvLayoutPremium.visibility =
            if (isPremium) View.GONE else View.VISIBLE
    }

    /**
     * Views are checked one by one rather than through an inflate helper. The first missing child
     * stops the checks and leads to the exception at the end, and nothing below runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_main, container, false)
        // Every required child is looked up in turn; the id of the first missing one goes into the error
        var id = R.id.banner
        if (ViewBindings.findChildViewById<PhShimmerBannerAdView>(view, R.id.banner) != null) {
            id = R.id.btn_settings
            val btnSettings = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_settings)
            if (btnSettings != null) {
                id = R.id.fab_retry
                val fabRetry = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab_retry)
                if (fabRetry != null) {
                    id = R.id.iv_home_top
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_home_top) != null) {
                        id = R.id.ll_home_top
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_home_top) != null) {
                            id = R.id.mcv_layout_premium
                            val mcvLayoutPremium =
                                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.mcv_layout_premium)
                            if (mcvLayoutPremium != null) {
                                id = R.id.progress_bar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                                if (progressBar != null) {
                                    id = R.id.tabs
                                    val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
                                    if (tabs != null) {
                                        id = R.id.tv_message
                                        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_message)
                                        if (tvMessage != null) {
                                            id = R.id.tv_subtitle
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle) != null) {
                                                id = R.id.tv_title
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                    id = R.id.viewPager
                                                    val viewPager =
                                                        ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                                                    if (viewPager != null) {
                                                        // The layout root must be a ConstraintLayout, or
                                                        // this cast throws ClassCastException.
                                                        val root = view as ConstraintLayout
                                                        val binding = FragmentMainBinding(
                                                            root, btnSettings, fabRetry, mcvLayoutPremium,
                                                            progressBar, tabs, tvMessage, viewPager
                                                        )
                                                        // Assigned before the view model and fetch calls,
                                                        // because they all read this.binding with !!.
                                                        this.binding = binding
                                                        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
                                                        // Tied to the view lifecycle, so it stops when the
                                                        // view is destroyed.
                                                        viewLifecycleOwner.lifecycleScope.launch(block = ViewModelObserverCoroutine(this))
                                                        updateAdVisibility()
                                                        // A first view fetches from the network. A view
                                                        // rebuilt after fetched data exists skips the
                                                        // request and rebuilds the pager from the view
                                                        // model.
                                                        if (!viewModel.isDataFetched)
                                                            fetchDataFromAPI()
                                                        else setupViewPager()

                                                        binding.mcvLayoutPremium.setOnClickListener(PremiumClickListener(this))
                                                        binding.btnSettings.setOnClickListener(SettingsClickListener(this))
                                                        binding.fabRetry.setOnClickListener(RetryClickListener(this))
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, tabs is the first missing view, id still holds R.id.tabs and the
        // message gives that resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so later calls must not expect a
        // view.
        this.binding = null
    }

    companion object {
        /**
         * Pager index selected when the tabs are set up.
         */
        const val INITIAL_PAGE = 0
    }
}
