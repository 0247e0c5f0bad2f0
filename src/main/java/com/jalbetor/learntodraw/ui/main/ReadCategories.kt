/*
 * Builds MainFragment's categories from one JSON text: the bundled raw resource is passed as the
 * default of the "app_assets" lookup, and Gson parses whatever that lookup yields into
 * ResponseData.
 */
package com.jalbetor.learntodraw.ui.main

import com.jalbetor.learntodraw.R
import com.jalbetor.learntodraw.model.ResponseData
import com.google.gson.Gson
import java.io.IOException

/**
 * Returns null when the JSON cannot be parsed.
 */
internal fun MainFragment.readCategories(): ResponseData? {
    val context = requireContext()
    val json = try {
        // use closes the resource stream whether or not readText throws.
        context.resources
            .openRawResource(R.raw.categories)
            .bufferedReader()
            .use { it.readText() }
    } catch (e: IOException) {
        // A read failure does not stop the method; the config lookup below still runs, with an
        // empty default.
        null
    }
    // The bundled categories are the default for the "app_assets" config value
    val config = com.bumptech.glide.e.M()
    val finalJson = cd.a_2.a_3.a(config, "app_assets", json ?: "")

    // Catching Exception also turns failures other than syntax errors into null; status is never
    // checked here, so a parsed response with any status is returned.
    return try {
        // Malformed JSON throws here and becomes null. The fragment then offers a retry.
        Gson().fromJson(finalJson, ResponseData::class.java)
    } catch (e: Exception) {
        null
    }
}
