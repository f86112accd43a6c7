/*
 * Resolves the signed-in user's id, then asks AudioFilesRepository for the URL of that user's
 * file. If the id lookup fails, that failure returns and the repository is never called.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetAudioUrlUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioFilesRepository: AudioFilesRepository,
) {
    suspend operator fun invoke(fileName: String): Result<String> =
        getUserIdUseCase().flatMap { userId -> audioFilesRepository.getAudioUrl(userId, fileName) }
}
