/*
 * Answers the signed-in user's own id field, not the auth id, by mapping the result of a user
 * lookup.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map

/**
 * The signed-in user's id.
 */
class GetUserIdUseCase(
    authRepository: AuthRepository,
    userRepository: UserRepository,
) {
    /**
     * Builds its own GetUserUseCase from the two repositories instead of having one injected.
     */
    private val getUserUseCase = GetUserUseCase(authRepository, userRepository)

    suspend operator fun invoke(): Result<String> = getUserUseCase().map { it.id }
}
