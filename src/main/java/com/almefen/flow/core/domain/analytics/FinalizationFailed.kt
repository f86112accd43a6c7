/*
 * Reports a failed finalization as an analytics event, with the same fields and property keys as
 * the enhancement failure event under a different name.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class FinalizationFailed(
    val operationMode: String,
    val errorType: TranscriptionError,
    val errorMessage: String? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    override val name: String = "Finalization Failed"
    /**
     * The timestamp is read anew on each access of props.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "error_type" to errorType.name.lowercase(),
            "error_message" to errorMessage,
            "screen_context" to screenContext
        )
}
