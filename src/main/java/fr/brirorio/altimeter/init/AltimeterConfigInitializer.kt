package fr.brirorio.altimeter.init

/**
 * The remote config keys the app reads, with the values used until remote ones are fetched.
 */
object AltimeterConfigInitializer {
    /** Seconds between two fetches of the remote values. */
    const val FETCH_INTERVAL = 12 * 60 * 60L

    fun defaults(): Map<String, Any> = mapOf(
        // location and elevation
        "accuracy_threshold" to 50,
        "elevation_expiration" to 30_000L,
        "elevation_interval" to 1_000L,
        "widget_elevation_expiration" to 60_000L,
        "pixelprose_api_key" to "",
        "places_api_key" to "",
        // permissions
        "chain_permission" to true,
        "settings_threshold" to 3,
        // ads
        "ad_unit_banner" to "banner",
        "ad_unit_native_map" to "native_map",
        "ad_unit_native_settings" to "native_settings",
        "interstitial_unit" to "interstitial",
        "show_ad_on_quit" to true,
        "show_settings_ad" to true,
        "use_collapsible_banner" to false,
        // purchases
        "billing_subscription_ids" to "[\"pro_subscription\"]",
        "billing_lifetime_id" to "lifetime",
        "billing_consider_lifetime" to true,
        "billing_consider_trial" to true,
        "billing_consider_packages" to false,
        // data SDKs, each still behind the user's consent
        "buyer_scope_cuebiq" to true,
        "buyer_scope_weplan" to true,
        "buyer_scope_jungle" to true,
        "buyer_scope_huq" to true,
        "buyer_scope_umlaut" to true,
        // rate prompt
        "rate_install_days" to 7,
        "rate_launch_times" to 10,
        "rate_show_at_launch" to false,
        "rate_auto_threshold" to 5,
        "rate_threshold" to 4,
    )
}
