/*
 * Declares the Retrofit endpoints that the SDK calls. Each one takes a URL with a default path
 * from Proplane and a header map, and returns the response as ApiResponse<String>. The POST
 * methods also take a RequestBody, while the GET methods send only the URL and headers. Retrofit
 * resolves a relative @Url against its base URL, and an absolute URL passed in replaces it.
 */
package pribemex.Norditable.decliorant.triull.Collaaphor

import java.util.HashMap

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.ApiResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Every method is suspend, so it must be called from a coroutine. Retrofit wraps each response
 * body in ApiResponse<String>.
 */
interface ApiService {
    /**
     * This fixed Content-type header is sent along with the per-call entries from hashMap.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun getAdConfig(
        @Url url: String =Skipover.Proplane("d3evr/.tfsUiKln/efZnIoecrsoaO/HiNpoa"),
        @Body body:RequestBody,
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * Same as getAdConfig but with a different default path. Headers and body are handled the same
     * way.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun getAdConfigV4(
        @Url url: String = Skipover.Proplane("N4qvs/NtAsjiylt/FfpnyogcYsmag/viOpZa"),
        @Body body:RequestBody,
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * Takes no body, so only the URL and headers are sent.
     */
    @GET
    @Headers("Content-type:application/json;charset=UTF-8;")
    suspend fun getCommonConfig(
        @Url url: String =  Skipover.Proplane("WgUiSfBnFoac./ancoumsmfoHc"),
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * Same shape as getCommonConfig, with its own default path.
     */
    @GET
    @Headers("Content-type:application/json;charset=UTF-8;")
    suspend fun getPackagesConfig(
        @Url url: String = Skipover.Proplane("rsBergzaAkccyaIpY/rrdeofGfeo"),
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * Same shape as getCommonConfig, with its own default path.
     */
    @GET
    @Headers("Content-type:application/json;charset=UTF-8;")
    suspend fun getShowConfig(
        @Url url: String = Skipover.Proplane("twvowhnsd/ytHeggx/SrSeTfHfuo"),
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun logList(
        @Url url: String =Skipover.Proplane("usOiHsBymlxaJnWaa/epppoa"),
        @Body body:RequestBody,
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * logOne uses the same default path as logList; only the body each caller builds differs.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun logOne(
        @Url url: String =Skipover.Proplane("usOiHsBymlxaJnWaa/epppoa"),
        @Body body:RequestBody,
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>

    /**
     * Same POST shape as getAdConfig, with its own default path.
     */
    @Headers("Content-type:application/json;charset=UTF-8;")
    @POST
    suspend fun userImage(
        @Url url: String =  Skipover.Proplane("k3jv//btBeDgK/VegguaDmkiErTeFsuu"),
        @Body body:RequestBody,
        @HeaderMap hashMap: HashMap<String, String>
    ): ApiResponse<String>
}
