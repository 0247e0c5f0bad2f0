// Stand-in for the remote-config service: M() gives the config values, empty unless a value is set.
package com.bumptech.glide

object e {
    private val config = HashMap<String, String>()

    fun M(): MutableMap<String, String> = config
}
