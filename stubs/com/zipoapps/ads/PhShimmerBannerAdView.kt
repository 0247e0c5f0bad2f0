// Stand-in for the ad library's banner view: no ad service here, it shows a plain placeholder.
package com.zipoapps.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        setTextColor(Color.DKGRAY)
    }
}
