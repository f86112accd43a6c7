/*
 * Refreshes the stored user record as one Synchronizable step: it looks up the auth id, fetches
 * the user for that id and saves what it got.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.PersistenceError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.mapNotNull

class SyncUserUseCase(
  private val authRepository: AuthRepository,
  private val userRepository: UserRepository,
) : Synchronizable {
  override val priority = 100

  override suspend fun sync(): Result<Unit> {
    // Each step runs on the previous step's value. mapNotNull is given DataNotFound and an
    // identity lambda, so the fetched user must be non-null before save runs.
    return authRepository.getAuthId()
      .flatMap { authId -> userRepository.fetch(authId) }
      .mapNotNull(PersistenceError.DataNotFound) { it }
      .flatMap {
        userRepository.save(it)
      }
  }
}
