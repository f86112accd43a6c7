package com.almefen.flow.core.domain.analytics

/**
 * An analytics service, handed in by the caller.
 */
interface AnalyticsTracker {
    fun initialize()

    fun trackEvent(event: AnalyticsEvent)

    fun setUserId(userId: String?)

    fun shutdown()
}
