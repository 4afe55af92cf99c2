/*
 * Resolves the Application from the container and hands it to NotificationHelper as its context.
 */
package app.di

import android.app.Application
import app.notify.NotificationHelper
import org.koin.core.definition.Definition

val notificationModuleDefinition: Definition<NotificationHelper> = {
    val application = get<Application>()
    NotificationHelper(
        appContext = application
    )
}
