package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map

/**
 * Answers whether the user may record another meeting: a paying subscriber always may,
 * others while their meeting notes stay under the user's recording limit.
 */
class CheckMeetingRecordingLimitUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val meetingNotesRepository: MeetingNotesRepository,
    private val getUserUseCase: GetUserUseCase,
) {
    suspend operator fun invoke(): Result<Boolean> = getUserUseCase().flatMap { user ->
        val subscription = subscriptionRepository.getUserSubscription().getOrNull()
        if (subscription?.isActive == true) {
            Result.Success(true)
        } else {
            meetingNotesRepository.getByUserId(user.id).map { notes -> notes.size < user.meetingRecordingLimit }
        }
    }
}
