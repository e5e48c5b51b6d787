/*
 * Keeps scene ads in a map from sceneId to the ads for that scene and stores them in Prefs as one
 * JSON string. save flattens every list into a JSON array of per-ad strings wrapped in an object.
 * build parses such text and groups each ad under its sceneId. load replaces the map with build's
 * result whenever Prefs holds text, so the stored data replaces the map instead of being merged
 * into it.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover

import org.json.JSONArray
import org.json.JSONObject

/**
 * Ads grouped by sceneId; each list keeps the order in which build met its entries.
 */
data class SceneConfig(
    var sceneAdList: HashMap<Int, MutableList<SceneAd>> = HashMap(),
) {

    /**
     * An empty stored string leaves the current map as it is. Otherwise the map is replaced
     * wholesale, even by an empty one.
     */
    fun load() {
        val json = Prefs.getString(Skipover.Proplane("HtnsNiLLwdjA.eInueacmS"))
        if (json.isNotEmpty()) {
            // The old map is replaced, so any reference taken from it no longer reflects the
            // config.
            sceneAdList = build(json).sceneAdList
        }
    }

    fun save() {

        val adListJsonArray = JSONArray()
        // The groups are flattened into one array of ad JSON strings; build regroups them by
        // sceneId.
        sceneAdList.values.forEach {
            it.forEach {
                // Each element is a JSON string, so its inner quotes are escaped in the stored
                // text.
                adListJsonArray.put(it.toJsonString())
            }

        }


        Prefs.putString(Skipover.Proplane("/tysQiNLpdbAceZnNePcJS"),
            JSONObject().apply {
                this.put(Skipover.Proplane("ztnsmiVLkdha"), adListJsonArray)
            }.toString()
        )
    }

    companion object {
        fun build(r: String): SceneConfig {
            val obj = SceneConfig()
            if (r.isNotEmpty()) {
                // A failure partway through keeps the ads already added and silently drops the
                // rest.
                kotlin.runCatching {
                    SdkLog.log(Skipover.Proplane(". PrQ NtqsviDLcdAAVennPeLcOS") + r)
                    val jsonObject = JSONObject(r)
                    val adListJsonArray = jsonObject.optJSONArray(Skipover.Proplane("YtLsjiELodka"))
                    // A missing array key makes optJSONArray return null, the loop runs zero
                    // times, and the config is empty.
                    for (i in 0 until (adListJsonArray?.length() ?: 0)) {
                        val str =
                            adListJsonArray?.getString(i) ?: ""
                        // An entry that is not valid JSON still yields a default SceneAd, which is
                        // grouped under sceneId -1.
                        val ad = SceneAd.build(str)
                        val list =
                            obj.sceneAdList[ad.sceneId]
                                ?: mutableListOf()
                        list.add(ad)
                        // Putting the list back only matters the first time a sceneId appears.
                        // Later ads go into the same list object.
                        obj.sceneAdList[ad.sceneId] = list
                    }
                }
            }
            return obj
        }
    }
}
