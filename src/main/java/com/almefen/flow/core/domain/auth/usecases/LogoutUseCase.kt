/*
 * Logs out through the auth repository and then emits UserLoggedOut on the event bus.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.values.Result

class LogoutUseCase(
    private val eventBus: EventBus,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        // The event is emitted whatever the logout Result is, so listeners hear of failed logouts
        // too.
        return authRepository.logout().also {
            eventBus.emit(event = UserLoggedOut)
        }
    }
}
