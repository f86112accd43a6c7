/*
 * Reports a failed login as an analytics event, recording the method, an error category and an
 * optional message and screen context.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class LoginFailed(
    val method: AuthMethod,
    val errorType: LoginError,
    val errorMessage: String? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    override val name: String = "Login Failed"
    /**
     * method and errorType are sent as lowercased names, and the timestamp is taken on each read.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "method" to method.name.lowercase(),
            "error_type" to errorType.name.lowercase(),
            "error_message" to errorMessage,
            "screen_context" to screenContext
        )
}
