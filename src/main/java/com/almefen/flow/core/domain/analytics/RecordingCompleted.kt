/*
 * Records the end of a recording as an analytics event keyed by operation mode.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class RecordingCompleted(
    val operationMode: String,
    val durationMs: Long? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    
    override val name = "Recording Completed"
    
    /**
     * operationMode is a plain String and is passed through unchanged, with no lowercasing.
     */
    override val props
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "duration_ms" to durationMs,
            "screen_context" to screenContext
        )
}
