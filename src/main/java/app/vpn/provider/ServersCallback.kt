/*
 * Handles the server list response. On success it replaces VpnController.servers, starts Glide
 * disk-cache preloads of every server icon, then publishes the list as a success Result on
 * serversLiveData. An HTTP error or a network failure publishes a failure Result instead.
 */
package app.vpn.provider

import com.apps.sevenvpn.SevenApp
import com.apps.sevenvpn.models.ServersResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServersCallback : Callback<ServersResponse> {
    override fun onResponse(
        call: Call<ServersResponse?>,
        response: Response<ServersResponse?>
    ) {
        if (response.isSuccessful) {
            // A successful response with a null body publishes nothing, so observers keep their
            // previous value.
            response.body()?.let {
                VpnController.servers = it

                // Preload the flag icons of all servers
                for (image in VpnController.servers.map(ServersResponse.ServersResponseItem::icon)) {
                    Glide.with(SevenApp.getInstance())
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload()
                }
                // This uses setValue rather than postValue, so this callback must run on the main
                // thread.
                VpnController.serversLiveData.setValue(Result.success(it))
            }
        } else {
            VpnController.serversLiveData.setValue(
                Result.failure(
                    Throwable(response.errorBody()?.string())
                )
            )
        }
    }

    override fun onFailure(call: Call<ServersResponse?>, t: Throwable) {
        VpnController.serversLiveData.setValue(Result.failure(t));
    }
}
