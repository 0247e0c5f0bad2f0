// Stand-in for the remote-config lookup: the value set for key, else the default.
package cd.a_2

object a_3 {
    fun a(config: Map<String, String>, key: String, default: String): String = config[key] ?: default
}
