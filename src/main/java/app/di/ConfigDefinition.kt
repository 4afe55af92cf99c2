package app.di

import app.config.ConfigManager
import app.config.ConfigSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

// Registered under the ConfigSource type, backed by ConfigManager
val configModuleDefinition: Definition<ConfigSource> = {
    ConfigManager(androidContext())
}
