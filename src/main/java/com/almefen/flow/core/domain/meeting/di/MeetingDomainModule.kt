/*
 * Koin module that builds the meeting-note use cases from repositories and user use cases resolved
 * from the graph. All six providers are factories, so every injection gets a new use case. Only
 * the repositories and user use cases are shared. MeetingNotesRepository feeds four of the use
 * cases, and DomainModule includes this module.
 */
package com.almefen.flow.core.domain.meeting.di

import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.CombineMeetingTranscriptionUseCase
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Each parameter is resolved by type from the Koin graph.
 */
@Module
@Suppress("FunctionName", "LongParameterList")
internal class MeetingDomainModule {

    /**
     * Takes the full-user use case, not the id-only one.
     */
    @Factory
    fun saveMeetingNoteUseCase(
        meetingNotesRepository: MeetingNotesRepository,
        getUserUseCase: GetUserUseCase,
    ) = SaveMeetingNoteUseCase(
        meetingNotesRepository = meetingNotesRepository,
        getUserUseCase = getUserUseCase,
    )

    /**
     * Unlike saving, this takes GetUserIdUseCase.
     */
    @Factory
    fun getMeetingNotesUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        meetingNotesRepository: MeetingNotesRepository,
    ) = GetMeetingNotesUseCase(
        getUserIdUseCase = getUserIdUseCase,
        meetingNotesRepository = meetingNotesRepository,
    )

    /**
     * Needs nothing but the notes repository.
     */
    @Factory
    fun deleteMeetingNoteUseCase(meetingNotesRepository: MeetingNotesRepository) = DeleteMeetingNoteUseCase(
        meetingNotesRepository = meetingNotesRepository,
    )

    /**
     * Depends only on AITextRepository.
     */
    @Factory
    fun summarizeMeetingUseCase(aiTextRepository: AITextRepository) = SummarizeMeetingUseCase(
        aiTextRepository = aiTextRepository,
    )

    /**
     * Takes no dependencies.
     */
    @Factory
    fun combineMeetingTranscriptionUseCase() = CombineMeetingTranscriptionUseCase()

    /**
     * Combines subscription, stored-note and user sources, so all three repositories must be
     * resolvable.
     */
    @Factory
    fun checkMeetingRecordingLimitUseCase(
        subscriptionRepository: SubscriptionRepository,
        meetingNotesRepository: MeetingNotesRepository,
        getUserUseCase: GetUserUseCase,
    ) = CheckMeetingRecordingLimitUseCase(
        subscriptionRepository = subscriptionRepository,
        meetingNotesRepository = meetingNotesRepository,
        getUserUseCase = getUserUseCase,
    )

}
