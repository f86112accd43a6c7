/*
 * Makes sure a user record exists for the signed-in auth id. It asks the repository's fetch, not
 * the stored copy, whether a user exists. An existing user answers false and nothing is written.
 * Otherwise it creates a user and answers true. Any failed step ends the chain with that failure.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.generateUUID
import com.almefen.flow.core.domain.values.map

/**
 * Creates the signed-in user from the provider's user info when the server has none.
 * Answers whether the user is new.
 */
class EnsureUserExistsUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): Result<Boolean> =
        authRepository.getAuthId().flatMap { authId ->
            userRepository.fetch(authId).flatMap { existing ->
                if (existing != null) {
                    // An existing user's details are left as they are, even if the provider's info
                    // changed.
                    Result.Success(false)
                } else {
                    // The new user gets a fresh UUID as its id and copies email, name and avatar
                    // from the provider info. If the save fails, the failure is returned instead
                    // of true.
                    authRepository.getUserInfo().flatMap { info ->
                        userRepository.save(
                            User(
                                id = generateUUID(),
                                authId = authId,
                                email = info.email,
                                fullName = info.fullName,
                                avatarUrl = info.avatarUrl,
                            )
                        )
                    }.map { true }
                }
            }
        }
}
