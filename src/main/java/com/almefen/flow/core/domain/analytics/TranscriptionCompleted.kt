/*
 * Turns a finished transcription into an analytics event whose property map carries the mode,
 * transcript length, translation flag, optional duration and screen context.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

/**
 * Fired when a transcription (or transcription+translate) completes successfully.
 */
data class TranscriptionCompleted(
    val operationMode: String,
    val transcriptLength: Int,
    val hasTranslation: Boolean,
    val processingDurationMs: Long? = null,
    val screenContext: String? = null,
) : AnalyticsEvent {
    override val name = "Transcription Completed"
    /**
     * Rebuilt on every access, so the timestamp marks when props is read, not when the event was
     * created; null optional fields stay in the map as null values.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "transcript_length" to transcriptLength,
            "has_translation" to hasTranslation,
            "processing_duration_ms" to processingDurationMs,
            "screen_context" to screenContext,
        )
}
