package app.di

import org.koin.dsl.module

/**
 * The holder and notification helper are singletons. The client and preferences are rebuilt per
 * request.
 */
val dataModule = module {
    single(definition = repositoryModuleDefinition)
    factory(definition = serviceModuleDefinition)
    factory(definition = preferenceModuleDefinition)
    single(definition = appModuleDefinition)
    single(definition = connectionModuleDefinition)
}
