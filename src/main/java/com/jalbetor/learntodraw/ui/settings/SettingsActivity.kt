/*
 * Shows the premium state in tv_premium, and a tap on that text asks for the premium offering.
 */
package com.jalbetor.learntodraw.ui.settings

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ad.j_2
import com.jalbetor.learntodraw.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val premium = findViewById<TextView>(R.id.tv_premium)
        // The label is chosen once here, so it does not follow later changes of i() while this
        // activity lives.
        premium.setText(if (j_2.y.a().i()) R.string.premium_active else R.string.premium_inactive)
        premium.setOnClickListener { j_2.y.a().offerPremium(this) }
    }
}
