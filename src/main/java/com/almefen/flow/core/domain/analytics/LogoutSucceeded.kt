/*
 * Records a completed logout as an analytics event with its reason and optional session length.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class LogoutSucceeded(
    val reason: LogoutReason,
    val sessionDurationMs: Long? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    
    override val name = "Logout Succeeded"
    
    /**
     * Each read takes a new timestamp, and an absent duration or context appears as a null value.
     */
    override val props
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "reason" to reason.name.lowercase(),
            "session_duration_ms" to sessionDurationMs,
            "screen_context" to screenContext
        )
}
