package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/**
 * Answers the words the user may still transcribe this cycle, monthly and reward words together,
 * or [ProcessingError.MonthlyQuotaExceeded] once both are used up.
 */
class CheckMonthlyQuotaUseCase(
    private val getWordUsageUseCase: GetWordUsageUseCase,
) {
    suspend operator fun invoke(): Result<Int> = getWordUsageUseCase().flatMap { usage ->
        val remaining = (usage.monthlyWordQuota - usage.monthlyWordsUsed).coerceAtLeast(0) +
            (usage.rewardWordQuota - usage.rewardWordsUsed).coerceAtLeast(0)
        if (remaining > 0) Result.Success(remaining) else Result.Failure(ProcessingError.MonthlyQuotaExceeded)
    }
}
