package com.almefen.flow.core.domain.values

/**
 * Errors related to identity providers.
 */
sealed interface IdProviderError : AppError {
    /**
     * Its message is always "Operation cancelled.", set in defaultMessage.
     */
    data object ClosedByUser : IdProviderError
    data object ProviderNotFound : IdProviderError
}
