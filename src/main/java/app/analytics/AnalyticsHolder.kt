package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds optional Firebase Analytics instance.
 */
object AnalyticsHolder {
    /**
     * Stays null until assigned, so callers must handle the absent case.
     */
    var analytics: FirebaseAnalytics? = null
}
