/*
 * Builds a Retrofit client for the server API and hands out SevenEndpoint implementations from it.
 * Every ApiClient instance shares one OkHttpClient, which is kept in the companion object.
 */
package app.network

import app.network.api.SevenEndpoint

import com.google.gson.Gson

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    /**
     * Each instance reads the base URL from the servers.url system property at construction, with
     * a fixed default.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("servers.url", "https://vpn-servers.example"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
    

    companion object ClientFactory {
        private var mOkHttpClient: OkHttpClient? = null
    }

    val okHttpClient: OkHttpClient
        get() {
            if (mOkHttpClient == null) {
                mOkHttpClient =
                    OkHttpClient.Builder().build()
            }
            return mOkHttpClient!!
        }

    fun createService(): SevenEndpoint {
        return retrofit.create(SevenEndpoint::class.java)

    }

}
