/*
 * As a coroutine body, it suspends in collect and calls updateAdVisibility on every emission,
 * ignoring the value, until the flow ends or the scope is cancelled.
 */
package listeners

import ad.j_2
import com.jalbetor.learntodraw.ui.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

/** Launched by MainFragment: shows or hides the premium card on every premium state. */
class ViewModelObserverCoroutine(private val fragment: MainFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) =
        j_2.y.a().premium.collect { fragment.updateAdVisibility() }
}
