/*
 * Update failures, all singleton objects except the install failure, which can carry an optional
 * cause.
 */
package com.almefen.flow.core.domain.values

/**
 * Errors related to application updates.
 */
sealed interface UpdateError : AppError {
    data object FailedToCheckForUpdates : UpdateError
    data object FailedToDownloadUpdate : UpdateError
    data class FailedToInstallUpdate(override val throwable: Throwable? = null) : UpdateError
    data object MissingDownloadUrl : UpdateError
}
