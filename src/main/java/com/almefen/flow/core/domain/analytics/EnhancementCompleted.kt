/*
 * Reports a finished enhancement as an analytics event with a fixed name and a property map of its
 * constructor values.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class EnhancementCompleted(
    val operationMode: String,
    val originalLength: Int,
    val enhancedLength: Int,
    val processingDurationMs: Long? = null,
    val screenContext: String? = null
) : AnalyticsEvent {
    override val name: String = "Enhancement Completed"
    /**
     * A getter, so timestamp is taken on each read, not at construction; null optional values stay
     * in the map as null entries.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "original_length" to originalLength,
            "enhanced_length" to enhancedLength,
            "processing_duration_ms" to processingDurationMs,
            "screen_context" to screenContext
        )
}
