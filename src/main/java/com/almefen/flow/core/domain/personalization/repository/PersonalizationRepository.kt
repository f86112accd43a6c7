package com.almefen.flow.core.domain.personalization.repository

import com.almefen.flow.core.domain.values.Result

interface PersonalizationRepository {
    /** The summary of what is known of the user, or null when none was generated yet. */
    suspend fun getUserContext(userId: String): Result<String?>
}
