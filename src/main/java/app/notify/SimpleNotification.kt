/*
 * Content for NotificationHelper.show; screenType reaches MainActivity as the "screen" extra.
 */
package app.notify

data class SimpleNotification(

    val title: String,
    val message: String,
    val screenType: String
)
