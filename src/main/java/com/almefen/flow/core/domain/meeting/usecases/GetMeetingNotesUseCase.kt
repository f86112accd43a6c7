/*
 * Lists the current user's meeting notes, resolving the user id first and then querying the
 * repository with it.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetMeetingNotesUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val meetingNotesRepository: MeetingNotesRepository,
) {
    /**
     * If getting the user id fails, that failure is returned as is and the repository is never
     * queried.
     */
    suspend operator fun invoke(): Result<List<MeetingNote>> =
        getUserIdUseCase().flatMap { userId -> meetingNotesRepository.getByUserId(userId) }
}
