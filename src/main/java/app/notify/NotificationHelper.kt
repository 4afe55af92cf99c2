/*
 * Posts a notification whose tap opens MainActivity with the message's screenType. On Android O
 * and later it creates the channel first. A null channelId maps to the same default id for the
 * channel, the builder and setChannelId. notificationId keys both the PendingIntent and the posted
 * notification.
 */
package app.notify

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.apps.sevenvpn.MainActivity
import com.apps.sevenvpn.R

class NotificationHelper(val appContext: Application) {

    /**
     * @param notificationId         - Notification ID
     * @param channelId              - Notification channel id
     * isAutoCancel              - only  AutoCancel
     */
    fun show(
        msg: SimpleNotification,
        notificationId: Int,
        channelId: String?,
        isAutoCancel: Boolean
    ) {
        val resultIntent = Intent(appContext, MainActivity::class.java)
        resultIntent.putExtra("screen", msg.screenType)
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity instead of stacking a
        // new one.
        resultIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Using notificationId as the request code keeps one PendingIntent per id.
        // FLAG_UPDATE_CURRENT puts the newest screen extra into a reused one.
        val resultPendingIntent = PendingIntent.getActivity(
            appContext,
            notificationId,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null channel id falls back to the same default id used by the builder below.
            val name = channelId
                ?: "SevenVPNChannel"
            // desc becomes the channel's visible name. A channel "alerts" is labelled "alerts
            // notify", and a null channel gets the app name.
            val desc = if (channelId != null) channelId + " notify" else
                appContext.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(name, desc, importance)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(mChannel)
        }
        val style = NotificationCompat.BigTextStyle()
        val notificationBuilder = NotificationCompat.Builder(
            appContext,
            channelId ?: "SevenVPNChannel"
        )

        notificationBuilder.setOnlyAlertOnce(true)
        // Notifications that do not auto-cancel are ongoing and silent, so the user cannot swipe
        // them away.
        if (!isAutoCancel) {
            notificationBuilder.setOngoing(true)
            notificationBuilder.setNotificationSilent()
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_stat_name)
        notificationBuilder.setContentIntent(resultPendingIntent)
        notificationBuilder.setContentTitle(msg.title)
        notificationBuilder.setContentText(msg.message)
        notificationBuilder.setStyle(style)
        notificationBuilder.setChannelId(channelId ?: "SevenVPNChannel")
        val notification = notificationBuilder.build()
        // Auto-cancel is set on the built notification's flags, so a tap dismisses it.
        if (isAutoCancel) {
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        }
        // Posting again with the same id replaces the earlier notification.
        notificationManager.notify(notificationId, notification)
    }

}
