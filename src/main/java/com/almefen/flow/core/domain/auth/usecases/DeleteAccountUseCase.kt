/*
 * Deletes the account through the auth repository, then emits UserLoggedOut on the event bus, and
 * returns the deletion Result.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.values.Result

class DeleteAccountUseCase(
    private val authRepository: AuthRepository,
    private val eventBus: EventBus
) {
    suspend operator fun invoke(): Result<Unit> {
        val result = authRepository.deleteAccount()
        // Signal logout whatever the deletion result
        eventBus.emit(UserLoggedOut)
        // Callers still see a failed deletion even though logout was already announced.
        return result
    }
}
