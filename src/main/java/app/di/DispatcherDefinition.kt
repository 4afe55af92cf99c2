/*
 * Koin definition that builds a fresh DispatcherHolder with no dependencies.
 */
package app.di

import app.vpn.provider.DispatcherHolder
import org.koin.core.definition.Definition

val dispatcherModuleDefinition: Definition<DispatcherHolder> = {
    DispatcherHolder()
}
