/*
 * Passes the email and token to the auth repository's verifyOTP and returns its Result unchanged;
 * no checks are made here.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Verify OTP use case
 */
class VerifyOTPUseCase (
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(
        email: String,
        token: String,
    ): Result<Unit> = authRepository.verifyOTP(email, token)
}
