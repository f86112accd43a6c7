package com.almefen.flow.core.domain.referral.repositories

import com.almefen.flow.core.domain.values.Result

interface ReferralRepository {
    /** The id of the user who owns the code, or null for an unknown code. */
    suspend fun validateReferralCode(code: String): Result<String?>

    /** The user's own referral code, or null when the user has none. */
    suspend fun getReferralCode(userId: String): Result<String?>

    suspend fun createReferralCode(userId: String): Result<String>
}
