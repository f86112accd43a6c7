/*
 * Registers an account by passing email, password and full name to the auth repository in that
 * order, and returns its Result without further processing.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Sign Up with email use case
 */
class SignUpWithEmailUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(
        email: String,
        password: String,
        fullName: String,
    ): Result<Unit> = authRepository.signUpWithEmail(email, password, fullName)
}
