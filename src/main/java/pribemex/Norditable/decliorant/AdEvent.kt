package pribemex.Norditable.decliorant

/**
 * One ad event as it waits in EventQueue's queue and is posted to the server's log.
 */
data class AdEvent(
    var event_time: Long = 0L,
    var event_id: String = "",
    var ad_type: String = "",
    var unit_id: String = "",
    var ad_platform: String = "",
    var referrer: String = "",
    var params: String = "",
)
