package com.almefen.flow.core.domain.values

/**
 * Errors related to system permissions.
 */
sealed interface PermissionError : AppError {
    data object AudioPermissionDenied : PermissionError
    data object MissingPermissions : PermissionError
}
