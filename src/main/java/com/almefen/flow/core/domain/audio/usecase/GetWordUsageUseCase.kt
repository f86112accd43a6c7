/*
 * Resolves the signed-in user's id, then reads that user's word usage. CheckMonthlyQuotaUseCase
 * builds its remaining-words count from this result.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.entities.UserUsage
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
) {
    suspend operator fun invoke(): Result<UserUsage> =
        getUserIdUseCase().flatMap { userId -> wordUsageRepository.getByUserId(userId) }
}
