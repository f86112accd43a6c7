package com.almefen.flow.core.domain.values

/**
 * Errors related to authentication state and session management.
 */
sealed interface AuthError : AppError {
    /**
     * Adding a case requires a matching branch in defaultMessage's exhaustive when.
     */
    data object UserNotLoggedIn : AuthError
    data object SessionExpired : AuthError
    data object InvalidCredentials : AuthError
}
