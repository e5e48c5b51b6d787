/*
 * Translates a network identifier reported by TopOn, MAX or TradPlus into the SDK's platform
 * number, using one shared table. Each lookup walks the entries in order and returns the first one
 * whose list for that mediation holds the identifier, so TopOn ids 15 and 50 both give "5".
 */
package com.hp.guard.sdk

/**
 * Maps each mediation's own network identifier to the SDK's ad-platform number, as text. This is
 * the number the platform field of the limit list holds; anything unknown gives "-1".
 */
object AdPlatform {

    private class Network(
        val platform: String,
        val topOnFirmIds: List<String>,
        val maxNames: List<String>,
        val tradPlusIds: List<String>,
    )

    /**
     * Matching is exact and case-sensitive, so the MAX name "applovin" finds no entry and gives
     * "-1".
     */
    private val networks = listOf(
        Network("1", listOf("1"), listOf("Facebook", "Meta Audience Network"), listOf("1")),
        Network("2", listOf("2"), listOf("Google AdMob", "AdMob"), listOf("2")),
        Network("3", listOf("5"), listOf("AppLovin"), listOf("3")),
        Network("4", listOf("6"), listOf("Mintegral"), listOf("4")),
        Network("5", listOf("15", "50"), listOf("Pangle"), listOf("5")),
        Network("6", listOf("12"), listOf("Unity Ads"), listOf("6")),
        Network("7", listOf("13"), listOf("Liftoff Monetize", "Vungle"), listOf("7")),
        Network("8", listOf("11"), listOf("ironSource"), listOf("8")),
    )

    private const val UNKNOWN = "-1"

    /**
     * A blank or unlisted id falls through firstOrNull to UNKNOWN.
     */
    fun getTopOnAdSource(networkFirmId: String): String =
        networks.firstOrNull { networkFirmId in it.topOnFirmIds }?.platform ?: UNKNOWN

    fun getMaxAdSource(networkName: String): String =
        networks.firstOrNull { networkName in it.maxNames }?.platform ?: UNKNOWN

    fun getTPAdSource(adNetworkId: String): String =
        networks.firstOrNull { adNetworkId in it.tradPlusIds }?.platform ?: UNKNOWN
}
