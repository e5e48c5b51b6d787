/*
 * Generic envelope of a server reply, holding the payload, status code, message, server time and
 * timezone.
 */
package pribemex.Norditable.decliorant

data class ApiResponse<T>(
    var data: T,
    val code: String?,
    val message: String?,
    val server_time: Long?,
    val timezone: String? = ""
) {

    /**
     * Success means the code is exactly "0"; a null code or any other string is a failure.
     */
    fun isSuccess(): Boolean {
        return code == "0"
    }
}
