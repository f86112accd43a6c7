/*
 * Singleton event marking a usage session's start, which overrides only the name.
 */
package com.almefen.flow.core.domain.analytics

object SessionStarted : AnalyticsEvent {
    override val name = "Usage Session Started"
}
