/*
 * Initialises the application: it stores itself as a static instance, starts Koin with the data,
 * config and view-model modules, and starts the server-list request. It then activates AppMetrica.
 */
package com.apps.sevenvpn

import android.app.Application
import app.di.configModule
import app.di.dataModule
import app.di.viewModelModule
import app.vpn.provider.ServersCallback
import app.vpn.provider.VpnController
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class SevenApp:Application() {
    val modules = listOf(dataModule,configModule,viewModelModule)

    companion object {
        // getInstance throws if called before onCreate assigns this lateinit field.
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application{
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@SevenApp)
            modules(modules)
            // With a network, the server list loads asynchronously through ServersCallback.
            // Without one, a failure carrying the no-internet text is posted instead.
            VpnController.connectionChecker.hasNetwork().let {
                if (it) VpnController.apiClient.createService().getServers().enqueue(ServersCallback())
                else VpnController.serversLiveData.postValue(Result.failure(Exception(getInstance().getString(R.string.no_internet))))
            }

            // If the config builder throws, return@startKoin skips activating AppMetrica.
            val config = try{
                YandexMetricaConfig.newConfigBuilder(getString(R.string.app_metrica_api_key))
            }catch (e:Exception){
                e.printStackTrace()
                return@startKoin
            }
            YandexMetrica.activate(applicationContext, config.build())
            YandexMetrica.enableActivityAutoTracking(this@SevenApp)
        }
    }


}
