package com.almefen.flow.core.domain.personalization.usecase

import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map

/**
 * The user's personal context for prompts, or null when there is none.
 */
class GetUserContextUseCase(
    private val personalizationRepository: PersonalizationRepository,
) {
    suspend operator fun invoke(userId: String): Result<String?> =
        personalizationRepository.getUserContext(userId).map { context -> context?.takeIf { it.isNotBlank() } }
}
