// Stand-in for the premium/billing helper: no billing service here, so it always answers unpaid.
// The premium state is observable; nothing in the app sets it to paid.
package ad

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.flow.MutableStateFlow

class j_2 private constructor() {

    val premium = MutableStateFlow(false)

    fun i(): Boolean = premium.value

    /** Asks for the premium offering; the purchase is not available, so the state stays unpaid. */
    fun offerPremium(activity: Activity) =
        Toast.makeText(activity, "Premium purchase is not available", Toast.LENGTH_LONG).show()

    object y {
        private val instance = j_2()

        fun a(): j_2 = instance
    }
}
