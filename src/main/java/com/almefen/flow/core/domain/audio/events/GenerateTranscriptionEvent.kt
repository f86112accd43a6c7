/*
 * Defines the closed set of events a transcription run can report: payload-free status markers,
 * plus variants carrying a frame, a finished transcription with its audio metadata, an error, or
 * an amplitude reading.
 */
package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.values.AppError

/**
 * Sealed, so a `when` over these events can be exhaustive without an else branch.
 */
sealed interface GenerateTranscriptionEvent {
    object Started : GenerateTranscriptionEvent
    object RecordingStarted : GenerateTranscriptionEvent
    object Recording : GenerateTranscriptionEvent
    object RecordingCompleted : GenerateTranscriptionEvent
    object RecordingCancelled : GenerateTranscriptionEvent
    object TranscriptionStarted : GenerateTranscriptionEvent
    data class TranscriptionSegment(val segment: TranscriptionFrame) : GenerateTranscriptionEvent
    data class TranscriptionCompleted(
        val transcription: Transcription,
        val audioMetadata: AudioMetadata
    ) : GenerateTranscriptionEvent

    /**
     * As a data object, its toString prints only its name, unlike the plain objects above.
     */
    data object AlreadyRunning : GenerateTranscriptionEvent
    data class Failed(val error: AppError) : GenerateTranscriptionEvent
    data class AmplitudeChanged(val amplitude: Float) : GenerateTranscriptionEvent
}
