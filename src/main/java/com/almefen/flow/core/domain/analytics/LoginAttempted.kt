/*
 * Reports a login attempt as an analytics event carrying the method and an optional screen
 * context.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class LoginAttempted(
    val method: AuthMethod,
    val screenContext: String? = null
) : AnalyticsEvent {
    override val name: String = "Login Attempted"
    /**
     * The method is sent as its name in lowercase.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "method" to method.name.lowercase(),
            "screen_context" to screenContext
        )
}
