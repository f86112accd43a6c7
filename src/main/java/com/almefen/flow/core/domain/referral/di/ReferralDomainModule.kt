/*
 * Koin module that supplies the two referral use cases as factories, so each injection gets a new
 * instance.
 */
package com.almefen.flow.core.domain.referral.di

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.ValidateReferralCodeUseCase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class ReferralDomainModule {

    @Factory
    fun validateReferralCodeUseCase(referralRepository: ReferralRepository) =
        ValidateReferralCodeUseCase(referralRepository)

    /**
     * This use case also needs GetUserIdUseCase, because it looks up the current user's id before
     * it reads or creates a code.
     */
    @Factory
    fun ensureUserHasReferralCodeUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        referralRepository: ReferralRepository,
    ) = EnsureUserHasReferralCodeUseCase(getUserIdUseCase, referralRepository)
}
