/*
 * Hands the call to the sessions repository's clearPages and returns its Result unchanged.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.values.Result

class ClearTranscriptionPagedUsecase(
    private val transcriptionRepository: TranscriptionSessionsRepository,
) {
    suspend operator fun invoke(): Result<Unit> = transcriptionRepository.clearPages()
}
