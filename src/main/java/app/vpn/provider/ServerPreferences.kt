/*
 * Keeps the selected server and a few app flags in SharedPreferences under fixed keys. saveServer
 * and loadServer map each ServerInfo field to the same key, so a saved server reads back
 * unchanged, and the caller's default fills any field that was never saved.
 */
package app.vpn.provider

import android.content.SharedPreferences
import app.transfer.ServerInfo

class ServerPreferences(val sharedPreferences: SharedPreferences) {
    private val keyCountry = "key_server_country"
    private val keyRegion = "key_server_region"
    private val keyFlag = "key_server_flag"
    private val keyOvpn = "key_server_ovpn"
    val keyRemainingTime = "key_vpn_remaining_time"
    private val keyGoogleReferer = "key_google_referer"
    val keyFirstRun = "key_app_first_run"
    private val keyClosedTime = "key_app_closed_time"

    /**
     * One hour in milliseconds (60 × 60 × 1000), returned by getRemainingTime while no remaining
     * time is stored.
     */
    val ttlMillis = 3600000L;

    /**
     * keyCountry holds name, keyRegion holds ip and keyFlag holds country; a key never written
     * yields the matching field of default.
     */
    fun loadServer(default: ServerInfo): ServerInfo {
        return ServerInfo(
            sharedPreferences.getString(keyCountry, default.name),
            sharedPreferences.getString(keyRegion, default.ip),
            sharedPreferences.getString(keyFlag, default.country),
            sharedPreferences.getString(keyOvpn, default.server)!!,
        );
    }

    /**
     * Each field goes through its own edit and apply, an asynchronous write, rather than one
     * shared edit.
     */
    fun saveServer(server: ServerInfo) {
        sharedPreferences.edit().putString(keyCountry, server.name).apply()
        sharedPreferences.edit().putString(keyRegion, server.ip).apply()
        sharedPreferences.edit().putString(keyFlag, server.country).apply()
        sharedPreferences.edit().putString(keyOvpn, server.server).apply()
    }

    /**
     * Reads true until something stores false under keyFirstRun.
     */
    fun isFirstRun() = sharedPreferences.getBoolean(keyFirstRun, true)

    /**
     * True once the install campaign has been reported.
     */
    fun isFirstRefer() = sharedPreferences.getBoolean(keyGoogleReferer, false)

    fun setFirstRefer() = sharedPreferences.edit().putBoolean(keyGoogleReferer, true).apply()

    fun getRemainingTime() = sharedPreferences.getLong(keyRemainingTime, ttlMillis)

    fun saveClosedTime() =
        sharedPreferences.edit().putLong(keyClosedTime, System.currentTimeMillis()).apply()

}
