/*
 * Reports the enhancement of one session as events: Started, Completed carrying both the enhanced
 * and the original text, or Failed with its AppError. Each event carries the session id so
 * listeners can tell sessions apart.
 */
package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.values.AppError

sealed interface EnhanceTranscriptionEvent {
    data class Started(val sessionId: String) : EnhanceTranscriptionEvent
    data class Completed(
        val sessionId: String,
        val enhanced: EnhancedTranscription,
        val original: String,
    ) : EnhanceTranscriptionEvent

    data class Failed(val sessionId: String, val error: AppError) : EnhanceTranscriptionEvent
}
