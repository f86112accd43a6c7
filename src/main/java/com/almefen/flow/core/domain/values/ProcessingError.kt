/*
 * Failure reasons for the transcription pipeline, each a singleton object, so callers can match
 * them exhaustively with when.
 */
package com.almefen.flow.core.domain.values

/**
 * Errors raised while processing a recorded transcription.
 */
sealed interface ProcessingError : AppError {
    data object ContextNotFound : ProcessingError
    data object TranscriptionFailed : ProcessingError
    data object MetadataExtractionFailed : ProcessingError
    data object UploadFailed : ProcessingError
    data object SessionSaveFailed : ProcessingError
    data object TranscriptionNotFound : ProcessingError
    /**
     * CombineMeetingTranscriptionUseCase returns this when no final, non-blank frame remains.
     */
    data object EmptyTranscription : ProcessingError
    data object MonthlyQuotaExceeded : ProcessingError
}
