/*
 * Hands email-and-password sign-in to the auth repository; this use case adds no checks of its own
 * and returns the repository's Result directly.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Sign In with email use case
 */
class SignInWithEmailUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(
        email: String,
        password: String,
    ): Result<Unit> = authRepository.signInWithEmail(email, password)
}
