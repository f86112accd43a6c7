package com.almefen.flow.core.domain.values

/**
 * Base sealed interface representing a type-safe error in the application.
 *
 * Errors form a unified type hierarchy that can be mapped to
 * user-friendly messages in the UI layer.
 */
sealed interface AppError {
    /**
     * Optional throwable that caused this error.
     */
    val throwable: Throwable? get() = null

    /**
     * Provides a human-readable and localized-resource-independent
     * message representation of the error.
     */
    val message: String
        get() = throwable?.message ?: defaultMessage(this)
}

/**
 * Generates a default human-readable message based on the error type.
 */
private fun defaultMessage(e: AppError): String = when (e) {
    is NetworkError.Unauthorized -> "You are not authorized."
    is NetworkError.UserAlreadyExists -> "User already exists."
    is NetworkError.Timeout -> "The request timed out. Please try again."
    is NetworkError.NoInternet -> "No internet connection."
    is NetworkError.ServerError -> "Server error. Please try later."
    is NetworkError.BadRequest -> "Invalid request."
    is NetworkError.NotFound -> "Resource not found."
    is AuthError.UserNotLoggedIn -> "You must be logged in."
    is AuthError.SessionExpired -> "Your session has expired. Please log in again."
    is AuthError.InvalidCredentials -> "Invalid email or password."
    is IdProviderError.ClosedByUser -> "Operation cancelled."
    is IdProviderError.ProviderNotFound -> "Identity provider not found."
    is AudioError.FilePathNotFound -> "Audio file path not found."
    is AudioError.RecordingNotStarted -> "Recording has not started."
    is AudioError.ProcessingError -> "Audio processing failed."
    is AudioError.MicrophoneNotFound -> "Microphone not found."
    is AudioError.PlayingError -> e.throwable.message ?: "Audio playback failed."
    is ProcessingError.ContextNotFound -> "Context not found."
    is ProcessingError.TranscriptionFailed -> "Transcription failed."
    is ProcessingError.MetadataExtractionFailed -> "Metadata extraction failed."
    is ProcessingError.UploadFailed -> "Upload failed."
    is ProcessingError.SessionSaveFailed -> "Failed to save session."
    is ProcessingError.TranscriptionNotFound -> "Transcription not found."
    is PersistenceError.DataNotFound -> "Data not found."
    is FileError.FileNotFound -> "File not found."
    is FileError.InvalidFileType -> "Invalid file type."
    is PermissionError.AudioPermissionDenied -> "Audio permission denied."
    is PermissionError.MissingPermissions -> "Missing permissions."
    is UpdateError.FailedToCheckForUpdates -> "Failed to check for updates."
    is UpdateError.FailedToDownloadUpdate -> "Failed to download update."
    is UpdateError.FailedToInstallUpdate -> e.throwable?.message ?: "Failed to install update."
    is UpdateError.MissingDownloadUrl -> "Missing download URL."
    is UnknownError -> e.throwable.message ?: "An unexpected error occurred."
    is ProcessingError.EmptyTranscription -> "Transcription is empty."
    is ProcessingError.MonthlyQuotaExceeded -> "Monthly quota exceeded."
}
