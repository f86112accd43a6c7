/*
 * Singleton event marking a usage session's end, which overrides only the name.
 */
package com.almefen.flow.core.domain.analytics

object SessionEnded : AnalyticsEvent {
    override val name = "Usage Session Ended"
}
