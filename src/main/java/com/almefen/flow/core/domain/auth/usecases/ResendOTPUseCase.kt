/*
 * Asks the auth repository to send the OTP again to the given email and returns its Result
 * unchanged.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Resend OTP use case
 */
class ResendOTPUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(email: String): Result<Unit> = authRepository.resendOTP(email)
}
