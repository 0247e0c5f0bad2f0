/*
 * Both vars take their start values from savedState when the ViewModel is built; assigning them
 * later does not change savedState.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalbetor.learntodraw.model.ResponseData

/** Keeps the fetched categories; after process death they come back from [savedState]. */
class MainViewModel(val savedState: SavedStateHandle) : ViewModel() {

    var responseData: ResponseData? = savedState["data"]
    var isDataFetched: Boolean = savedState["data_fetched"] ?: false

    /**
     * Throws NullPointerException while responseData is null.
     */
    fun currentData(): ResponseData = responseData!!
}
