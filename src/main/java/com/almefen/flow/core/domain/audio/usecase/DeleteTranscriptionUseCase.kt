package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/**
 * Deletes a session; in privacy mode only this machine holds it, otherwise the server copy goes too.
 */
class DeleteTranscriptionUseCase(
    private val transcriptionRepository: TranscriptionSessionsRepository,
    private val getUserConfigUseCase: GetUserConfigUseCase,
) {
    suspend operator fun invoke(sessionId: String): Result<Unit> =
        getUserConfigUseCase().flatMap { userConfig ->
            transcriptionRepository.deleteSession(sessionId, localOnly = userConfig.privacyMode)
        }
}
