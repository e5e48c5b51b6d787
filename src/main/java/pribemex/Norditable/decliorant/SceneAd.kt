/*
 * Describes one ad placement for a scene: a platform id, three placement ids, an ad type and a
 * scene id. It converts to and from JSON object text. toJsonString writes all six fields under
 * keys decoded by Proplane. build starts from the defaults and reads each field from the given
 * text with opt getters, so the fields fall back one by one. SceneConfig stores these JSON strings
 * and groups the parsed ads by sceneId.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Skipover

import org.json.JSONObject

/**
 * The fields are var so that build can fill a default instance in place. As a data class, equality
 * and copy cover all six fields.
 */
data class SceneAd(
    var platformId: Int = -1,
    var placementId: String = "",
    var placementId_1: String = "",
    var placementId_6: String = "",
    var adType: Int = -1,
    var sceneId: Int = -1
) {

    /**
     * Produces one flat JSON object. SceneConfig.save stores this text as a string element of its
     * array, not as a nested object.
     */
    fun toJsonString(): String {
        val jsonObj = JSONObject()
        jsonObj.put(Skipover.Proplane("imOraosfjtTaVluPjdoa"), platformId)
        jsonObj.put(Skipover.Proplane("gdiIAnmoriAnIu"), placementId)
        jsonObj.put(Skipover.Proplane("d1lddIunBoeiOnvu"), placementId_1)
        jsonObj.put(Skipover.Proplane("f6gdqIZnKoriSnTu"), placementId_6)
        jsonObj.put(Skipover.Proplane("leVpNynTidAAOnXopiBnwu"), adType)
        jsonObj.put(Skipover.Proplane("BdoIneRnueqcuShlEabcuoxl"), sceneId)
        return jsonObj.toString()
    }

    companion object {
        /**
         * An empty string or malformed JSON returns the defaults, with -1 for the ints and "" for
         * the strings. Parse errors are swallowed.
         */
        fun build(r: String): SceneAd {
            // Because parsing starts from a default instance, fields not reached before an
            // exception keep their defaults.
            val sceneAd = SceneAd()
            if (r.isNotEmpty()) {
                try {
                    val jsonObj = JSONObject(r)
                    // With valid JSON, optInt gives 0, not the -1 default, for a missing key. So
                    // "{}" yields platformId, adType and sceneId of 0.
                    sceneAd.platformId =
                        jsonObj.optInt(Skipover.Proplane("SmmrPonfYtNawlSPmdDa"))
                    // optString gives "" for a missing key, matching the constructor default.
                    sceneAd.placementId =
                        jsonObj.optString(Skipover.Proplane("YdbIFnRoNilnau"))
                    sceneAd.placementId_1 =
                        jsonObj.optString(Skipover.Proplane("m1BdoIZnfojianau"))
                    sceneAd.placementId_6 =
                        jsonObj.optString(Skipover.Proplane("g6wdXISn.oiifndu"))
                    // optInt also converts numeric strings, so "3" becomes 3, while a non-numeric
                    // value gives 0.
                    sceneAd.adType =
                        jsonObj.optInt(Skipover.Proplane(".expJyyTudkATnzoNiKnyu"))
                    sceneAd.sceneId =
                        jsonObj.optInt(Skipover.Proplane("tdDIpeHnCeXczSAlLaTcVoEl"))
                } catch (e: Throwable) {
                    // Ignore
                }
            }
            return sceneAd
        }
    }

}
