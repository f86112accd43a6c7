/*
 * Wraps the repository's referral-code lookup and reduces its result to a yes/no validity answer.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result

class ValidateReferralCodeUseCase(
    private val referralRepository: ReferralRepository
) {
    suspend operator fun invoke(code: String): Result<Boolean>
    {
        // A successful lookup with null data yields Success(false), while repository failures pass
        // through unchanged.
        return when (val result = referralRepository.validateReferralCode(code)) {
            is Result.Success -> Result.Success(result.data != null)
            is Result.Failure -> result
        }
    }
}
