/*
 * Hands URL-based login to the auth repository and returns its Result as is, with no checks of its
 * own.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result

class LoginByUrlUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(url: String): Result<Unit> {
        return authRepository.loginByUrl(url)
    }
}
