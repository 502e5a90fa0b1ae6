package remoteconfig

/** The app's remote-config values: the defaults shipped with the app. Unknown keys give 0. */
class RemoteConfigClient private constructor() {
    private val defaults = mapOf(
        "time_use_to_show_reward" to 3L,
        "number_click_ads_to_limit" to 5L
    )

    fun getLong(key: String): Long = defaults[key] ?: 0L

    companion object {
        /**
         * The single instance is created when the companion first loads. The private constructor
         * prevents any other.
         */
        private val instance = RemoteConfigClient()

        fun getInstance() = instance
    }
}
