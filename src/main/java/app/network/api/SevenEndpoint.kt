/*
 * Retrofit calls: getServers parses a fixed path into ServersResponse, and getRaw fetches any
 * given URL unparsed.
 */
package app.network.api

import com.apps.sevenvpn.models.ServersResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface SevenEndpoint {


    @GET("/.json")
    fun getServers(): Call<ServersResponse>

    @GET
    fun getRaw(@Url url: String): Call<ResponseBody>

}
