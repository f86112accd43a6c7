/*
 * Passes the new password to the auth repository's updatePassword; it takes no email or old
 * password and returns the Result unchanged.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Update Password use case
 */
class UpdatePasswordUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(newPassword: String): Result<Unit> = authRepository.updatePassword(newPassword)
}
