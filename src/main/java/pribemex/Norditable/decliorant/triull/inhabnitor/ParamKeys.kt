/*
 * Holds the parameter names used in event pairs and request bodies, each a string computed at run
 * time by Skipover.Proplane. AdReports uses them as keys when building pairs. EventQueue.add
 * matches EVENT_ID, AD_TYPE, UNIT_ID, PLATFORM and REFERRER to AdEvent fields and puts all other
 * keys into params. EventPusher sends a whole batch under PARAMS. Since these are vals rather than
 * consts, the when branches on them compare at run time.
 */
package pribemex.Norditable.decliorant.triull.inhabnitor

import pribemex.Norditable.decliorant.Irrion.Skipover

/**
 * Describe: props key
 */
object ParamKeys {
    /**
     * Keys are computed once, on first access to ParamKeys, and are then reused as parameter names
     * across events.
     */
    val REFERRER = Skipover.Proplane("arrenrtrperfheWr")
    val APP_ID = Skipover.Proplane("qdSiG_dpGpJa")
    val APP_VERSION_CODE = Skipover.Proplane("weMdQoEce_rrOegvG_cpFpqa")
    val APP_VERSION_NAME = Skipover.Proplane("BeNmuaOnE_UrIeSvk_qpKpda")
    val RTS = Skipover.Proplane("Jsettr")
    val SIGN = Skipover.Proplane("anDgIiNs")
    val DATA = Skipover.Proplane("JajtBaXd")
    val CHANNEL = Skipover.Proplane("QlgeonznSabhpc")
    val ENCRYPT = Skipover.Proplane("qtIpTybrpccnXe")
    val APP_PKG_NAME = Skipover.Proplane("GeomyaWnR_UgdkkpY_tpLpPa")

    /**
     * The UTM_ keys form the attribution group. Each is a separate parameter name sent alongside
     * the event.
     */
    val UTM_APP = Skipover.Proplane("ApMpWak_dmJtMu")
    val UTM_C_SOURCE = Skipover.Proplane("VepcArduaoCsN_fcv_tmCtlu")
    val UTM_SOURCE = Skipover.Proplane("SeGclrvuqoCsX_VmytKu")
    val UTM_ADGROUP_ID = Skipover.Proplane("rdCiE_cpMuRoSr.gQdmaD_Kmmt/u")
    val UTM_CAMPAIGN_ID = Skipover.Proplane("UdHik_enxgviLaEpymzaecm_.mltAu")
    val UTM_CAMPAIGN = Skipover.Proplane("lnNgFikaVpXmdarcO_pmHtTu")
    val UTM_ACCOUNT_ID = Skipover.Proplane("kdEia_StVnnugotcMckai_ImBtNu")
    val UTM_V = Skipover.Proplane("cvc_WmMtMu")

    /**
     * AF_STATUS and AF_MESSAGE are carried as a status and message pair.
     */
    val AF_STATUS = Skipover.Proplane("vsauptlajtRsM_Zffa")
    val AF_MESSAGE = Skipover.Proplane("AecgbaOsJsQewmS_rfWa")

    val INSTALL_TIME = Skipover.Proplane("qeymFivtJ_SlhlmaCtSsinhi")
    val IS_FIRST_LAUNCH = Skipover.Proplane("LhwcbnRuaagly_otzsHrbiCfe_Qsri")


    val UTM_DATA = Skipover.Proplane("qaqteandq_Nmgtuu")
    val UTM_CREATIVE = Skipover.Proplane("yegvJiptSaDeDrtcT_.mwtNu")
    val UTM_NONCE = Skipover.Proplane("SejcRnRoBnR_HmHtZu")


    /**
     * EventLog adds EVENT_ID after the caller's pairs, so it is always the last entry in the
     * list it builds.
     */
    val EVENT_ID = Skipover.Proplane("SdCii_ztPnPeDvqe")
    /**
     * EventQueue.add stores this key's value in AdEvent.ad_type.
     */
    val AD_TYPE = Skipover.Proplane("leLpmyztF_QdUa")
    /**
     * limitedOffers sends its list under this key as a JSON array string, for example ["a","b"].
     */
    val LIMIT_OFFER = Skipover.Proplane("orgenfzfjoQ_Btbimmtihl")
    /**
     * The numeric suffixes on these TYPE keys become part of separate parameter names.
     */
    val TYPE1 = Skipover.Proplane("D1QeOpyyNt")
    val TYPE3 = Skipover.Proplane(".3teTpIywt")
    /**
     * AdReports puts its precision argument under this key.
     */
    val TYPE4 = Skipover.Proplane("j4letpvywt")
    /**
     * retryRequest passes the caller's retry number under this key unchanged, as it is already a
     * string.
     */
    val RETRY_NUMBER = Skipover.Proplane("jrreLbXmFuInM_OyprbtHepr")
    /**
     * EventQueue stores this key's value in AdEvent.ad_platform, so platform 2 is sent as "2";
     * AD_PLATFORM below ends up in params instead.
     */
    val PLATFORM = Skipover.Proplane("gmprCozfDtfaKlCp")
    val AD_PLATFORM = Skipover.Proplane("omsrrotfBtAaZlipA_Ldca")
    /**
     * EventQueue.add maps this key to AdEvent.unit_id.
     */
    val UNIT_ID = Skipover.Proplane("HdqiC_lttiknku")
    val SCENE_ID = Skipover.Proplane("xdpiW_IepnNeLcbs")
    val ECPM = Skipover.Proplane("LmHpKcke")
    /**
     * EventPusher sends the whole batch as one JSON string under this key.
     */
    val PARAMS = Skipover.Proplane("csvmRa/rnaUp")
    val ERROR_CODE = Skipover.Proplane("leRdXohcA_nruoArarLe")
    val ERROR_MSG = Skipover.Proplane("WgRsFmd_crvozrirde")
    val REQUEST_ID = Skipover.Proplane("OdriG_WtrsuewufqKeTr")
    val SOURCE_ID = Skipover.Proplane("bdeiU_EedcbrruFous")
    val SCENE = Skipover.Proplane("XeRnYe.cTs")
    val OFFER = Skipover.Proplane("irTeAfyfUo")
    val APP_TYPE = Skipover.Proplane("veypNyCtF_sprpca")

    /**
     * offerReport sends its created flag under this key as "true" or "false".
     */
    val CREATE_FILE = Skipover.Proplane("JetlDivfB_QeOtbaqelrZc")
}
