/*
 * Deletes a meeting note by its id and returns the repository's Result as it is.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.Result

class DeleteMeetingNoteUseCase(
    private val meetingNotesRepository: MeetingNotesRepository,
) {
    suspend operator fun invoke(meetingNoteId: String): Result<Unit> = meetingNotesRepository.delete(meetingNoteId)
}
