/*
 * Registers ConfigSource as a factory, so each lookup builds anew.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val configModule: Module = module {
    factory(definition = configModuleDefinition)
}
