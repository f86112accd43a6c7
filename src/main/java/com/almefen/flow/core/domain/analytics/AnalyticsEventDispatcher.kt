/*
 * Publishes analytics events as a hot stream for collectors.
 */
package com.almefen.flow.core.domain.analytics

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

@Single
class AnalyticsEventDispatcher {
    private val _events = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<AnalyticsEvent> = _events.asSharedFlow()

    fun trackEvent(event: AnalyticsEvent) {
        // tryEmit never suspends; events with no collector, or when the 64-slot buffer is full,
        // are dropped.
        _events.tryEmit(event)
    }
}
