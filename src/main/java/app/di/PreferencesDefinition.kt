/*
 * Wraps the private SharedPreferences file "preferences" in ServerPreferences, and each factory
 * resolution makes a new wrapper over that same file.
 */
package app.di

import android.content.Context
import app.vpn.provider.ServerPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val preferenceModuleDefinition: Definition<ServerPreferences> = {
    val prefs = androidContext().getSharedPreferences(
        "preferences",
        Context.MODE_PRIVATE
    )
    ServerPreferences(prefs)
}
