package com.almefen.flow.core.domain.values

/**
 * Errors related to stored data.
 */
sealed interface PersistenceError : AppError {
    data object DataNotFound : PersistenceError
}
