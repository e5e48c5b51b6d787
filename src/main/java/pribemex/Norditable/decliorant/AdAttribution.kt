/*
 * Holds the ad campaign attribution fields read from a JSON string, all kept as text. build is the
 * only parser. It fills a fresh instance key by key, with each key's text coming from
 * Skipover.Proplane, and it returns null only for empty input.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Skipover
import org.json.JSONObject

/**
 * Every field defaults to an empty string and is a var, so build can assign them one by one after
 * construction. Because this is a data class, equality and toString cover all twelve fields.
 */
data class AdAttribution(
    var ad_id: String = "",
    var ad_objective_name: String = "",
    var adgroup_id: String = "",
    var adgroup_name: String = "",
    var campaign_id: String = "",
    var campaign_name: String = "",
    var campaign_group_id: String = "",
    var campaign_group_name: String = "",
    var account_id: String = "",
    var is_instagram: String = "",
    var publisher_platform: String = "",
    var platform_position: String = "",
) {
    companion object {
        /**
         * Empty input yields null, but any non-empty input yields an AdAttribution, even if it is not
         * valid JSON, with unread fields left as empty strings.
         */
        fun build(r: String): AdAttribution? {
            val attribution = AdAttribution()
            if (r.isNotEmpty()) {
                try {
                    // A string that is not a JSON object, such as "[]", throws here before any
                    // field is set, so the result has every field empty.
                    val jsonObject = JSONObject(r)
                    // optString returns an empty string for a missing key, so absent fields never
                    // throw and simply stay empty.
                    attribution.ad_id = jsonObject.optString(Skipover.Proplane("ndtiy_HdGa"))
                    attribution.ad_objective_name = jsonObject.optString(Skipover.Proplane("lejmCaZnM_geEvDijtXcbeojvbioz_vdQa"))
                    attribution.adgroup_id = jsonObject.optString(Skipover.Proplane("Qdmii_UpguQotrSgXd.a"))
                    attribution.adgroup_name = jsonObject.optString(Skipover.Proplane("vezmqadnO_tpxuQoErWgXdMa"))
                    attribution.campaign_id = jsonObject.optString(Skipover.Proplane("BdJim_Tn.gFivaIpHmEacc"))
                    attribution.campaign_name = jsonObject.optString(Skipover.Proplane("NevmsaInf_Gn.gqiRaBpemDapc"))
                    attribution.campaign_group_id = jsonObject.optString(Skipover.Proplane("AdLiB_OpxuxoYragP_inOgyi/azpMmxarc"))
                    attribution.campaign_group_name = jsonObject.optString(Skipover.Proplane("UeOmVaOnD_TpXuxoLrEgT_.nUgxigatppmuatc"))
                    attribution.account_id = jsonObject.optString(Skipover.Proplane("PdSiq_YtVn/uuoScPcOa"))
                    // Every value is kept as text, is_instagram included, so a JSON boolean true
                    // becomes the string "true".
                    attribution.is_instagram = jsonObject.optString(Skipover.Proplane("ymtavrAgZaRtascnDiG_osUi"))
                    attribution.publisher_platform = jsonObject.optString(Skipover.Proplane("zmCrmoBfNtpaWlEpk_mrpelhfsgiIlMbquWp"))
                    attribution.platform_position = jsonObject.optString(Skipover.Proplane("xnZoyiPt.iBsaoKph_/mErGovfPtcallLp"))
                } catch (t: Throwable) {
                    // Malformed JSON: keep whatever fields were already read
                }
                // Also reached after a parse failure, so callers cannot tell malformed input from
                // JSON with no matching keys.
                return attribution
            }
            // Only the empty string reaches this line; a string of spaces counts as non-empty and
            // returns an all-empty instance.
            return null
        }
    }
}
