/*
 * Koin definition creating an ApiClient with no injected constructor dependencies.
 */
package app.di

import app.network.ApiClient
import org.koin.core.definition.Definition

val serviceModuleDefinition: Definition<ApiClient> = {
    ApiClient()
}
