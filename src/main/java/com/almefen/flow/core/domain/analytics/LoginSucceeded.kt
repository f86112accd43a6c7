/*
 * Records a successful login as an analytics event with a fixed name and timestamped properties.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class LoginSucceeded(
    val method: AuthMethod,
    val isNewUser: Boolean = false,
    val attemptDurationMs: Long? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    
    override val name = "Login Succeeded"
    
    /**
     * Rebuilt on every read, so the timestamp marks when props is accessed, not when the event was
     * constructed, and null optional fields remain as null entries.
     */
    override val props
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "method" to method.name.lowercase(),
            "is_new_user" to isNewUser,
            "attempt_duration_ms" to attemptDurationMs,
            "screen_context" to screenContext
        )
}
