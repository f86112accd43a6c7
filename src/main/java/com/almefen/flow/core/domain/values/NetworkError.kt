/*
 * Lists network and API failures as AppError cases; none overrides throwable, so each message
 * comes from its fixed default text.
 */
package com.almefen.flow.core.domain.values

/**
 * Errors related to network connectivity and API responses.
 */
sealed class NetworkError : AppError {
    data object Unauthorized : NetworkError()
    data object UserAlreadyExists : NetworkError()
    data object Timeout : NetworkError()
    data object NoInternet : NetworkError()
    data object ServerError : NetworkError()
    data object BadRequest : NetworkError()
    data object NotFound : NetworkError()
}
