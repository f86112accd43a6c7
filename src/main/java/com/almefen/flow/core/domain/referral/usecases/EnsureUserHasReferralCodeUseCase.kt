/*
 * Resolves the user id, reads the user's existing code, and creates a code only when that read
 * succeeds with null.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/**
 * Answers the signed-in user's referral code, creating it when the user has none.
 */
class EnsureUserHasReferralCodeUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val referralRepository: ReferralRepository,
) {
    /**
     * A failed read returns its failure and creates nothing, and the Result of creating a code,
     * success or failure, becomes the answer.
     */
    suspend operator fun invoke(): Result<String> =
        getUserIdUseCase().flatMap { userId ->
            referralRepository.getReferralCode(userId).flatMap { code ->
                if (code != null) Result.Success(code) else referralRepository.createReferralCode(userId)
            }
        }
}
