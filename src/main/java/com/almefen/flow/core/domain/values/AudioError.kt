/*
 * Lists audio failures as AppError cases, each with a fixed default message.
 */
package com.almefen.flow.core.domain.values

/**
 * Errors related to audio processing and playback.
 */
sealed interface AudioError : AppError {
    data object FilePathNotFound : AudioError
    data object RecordingNotStarted : AudioError
    data object ProcessingError : AudioError
    data object MicrophoneNotFound : AudioError
    /**
     * The throwable's message, when present, is shown in place of the default playback text.
     */
    data class PlayingError(override val throwable: Throwable) : AudioError
}
