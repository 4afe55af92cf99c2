/*
 * Dispatcher, notification and connection instances are shared singletons, while the API client
 * and preferences are built per request.
 */
package app.di

import org.koin.dsl.module

val dataModule = module {
    single(definition = dispatcherModuleDefinition)
    factory(definition = serviceModuleDefinition)
    factory(definition = preferenceModuleDefinition)
    single(definition = notificationModuleDefinition)
    single(definition = connectionModuleDefinition)
}
