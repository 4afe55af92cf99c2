package app.di

import app.connection.ConnectionChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Registered as single in dataModule; VpnController and SevenApp read it.
 */
val connectionModuleDefinition: Definition<ConnectionChecker> = {
    ConnectionChecker(androidContext())
}
