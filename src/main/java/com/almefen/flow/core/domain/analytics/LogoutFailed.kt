/*
 * Records a failed logout as an analytics event, pairing a reason with an optional error message.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class LogoutFailed(
    val reason: LogoutReason,
    val errorMessage: String? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    
    override val name = "Logout Failed"
    
    /**
     * The getter runs on each access, and reason is sent as its enum constant name in lowercase.
     */
    override val props
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "reason" to reason.name.lowercase(),
            "error_message" to errorMessage,
            "screen_context" to screenContext
        )
}
