/*
 * Hands the call to AuthRepository.isLogged and returns its Result, failures included, unchanged.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

/**
 * Whether a user is signed in.
 */
class GetAuthStatusUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(): Result<Boolean> = authRepository.isLogged()
}
