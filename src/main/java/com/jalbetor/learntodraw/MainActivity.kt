/*
 * Places MainFragment in android.R.id.content; the activity sets no layout of its own.
 */
package com.jalbetor.learntodraw

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalbetor.learntodraw.ui.main.MainFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores MainFragment itself.
        if (savedInstanceState == null) {
            // Skipping this on recreation keeps a second MainFragment from being added over the
            // restored one.
            supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commit()
        }
    }
}
