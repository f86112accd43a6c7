/*
 * Wraps history clearing as a callable use case that hands back the user repository's Result
 * unchanged.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result

class ClearHistoryUseCase(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return userRepository.clearHistory()
    }
}
