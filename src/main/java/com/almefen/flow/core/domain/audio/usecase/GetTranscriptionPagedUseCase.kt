/*
 * Resolves the signed-in user's id, then loads one page of that user's sessions. If the id lookup
 * fails, the repository is not called.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetTranscriptionPagedUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val transcriptionSessionsRepository: TranscriptionSessionsRepository,
) {
    /**
     * page and pageSize pass through unchecked, so zero or negative values reach the repository as
     * given.
     */
    suspend operator fun invoke(page: Int, pageSize: Int): Result<List<TranscriptionSession>> =
        getUserIdUseCase().flatMap { userId -> transcriptionSessionsRepository.getPage(userId, page, pageSize) }
}
