/*
 * Loads the record of the user who is currently logged in. It checks the login state, then gets
 * the auth id, then looks the user up by that id. Each step runs through flatMap on the previous
 * Result. A false login state becomes a UserNotLoggedIn failure.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.PersistenceError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetUserUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): Result<User> {
        return authRepository.isLogged().flatMap { isLoggedIn ->
            if (isLoggedIn) Result.Success(Unit)
            else Result.Failure(AuthError.UserNotLoggedIn)
        }.flatMap {
            authRepository.getAuthId()
        }.flatMap { authId ->
            userRepository.getByAuthId(authId)
        }.flatMap {
            when (it) {
                // A missing record is returned as a DataNotFound failure rather than a Success
                // holding null.
                null -> Result.Failure(PersistenceError.DataNotFound)
                else -> Result.Success(it)
            }
        }
    }
}
