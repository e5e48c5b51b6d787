/*
 * Holds one offer string and an ad platform number, both mutable.
 */
package pribemex.Norditable.decliorant

/**
 * Both fields start unset: offer is null and adPlatform is -1 until assigned.
 */
class LimitEntry {
    var offer: String? = null
    var adPlatform = -1
}
