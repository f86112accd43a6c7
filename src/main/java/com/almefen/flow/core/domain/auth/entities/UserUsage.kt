/*
 * Snapshot of a user's monthly and reward word quotas, words used from each, and cycle start.
 */
package com.almefen.flow.core.domain.auth.entities

import kotlinx.datetime.LocalDate

data class UserUsage(
    val userId: String,
    val monthlyWordQuota: Int,
    val monthlyWordsUsed: Int,
    val rewardWordQuota: Int,
    val rewardWordsUsed: Int,
    val cycleStartDate: LocalDate,
)
