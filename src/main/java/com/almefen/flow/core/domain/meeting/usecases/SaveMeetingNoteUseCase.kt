/*
 * Builds a new meeting note for the current user, stores it, and returns the note once the save
 * succeeds.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.generateUUID
import com.almefen.flow.core.domain.values.map

class SaveMeetingNoteUseCase(
    private val meetingNotesRepository: MeetingNotesRepository,
    private val getUserUseCase: GetUserUseCase,
) {
    suspend operator fun invoke(
        title: String,
        transcript: String,
        summary: String?,
        duration: Double?,
    ): Result<MeetingNote> = getUserUseCase().flatMap { user ->
        val now = currentTimeMillis()
        // createdAt and updatedAt come from one timestamp read, so a new note has both equal, and
        // its id is a fresh random UUID.
        val meetingNote = MeetingNote(
            id = generateUUID(),
            userId = user.id,
            title = title,
            transcript = transcript,
            summary = summary,
            duration = duration,
            createdAt = now,
            updatedAt = now,
        )
        // The save's Unit result is replaced with the built note, while a failed save or a failed
        // user lookup returns its failure and no note.
        meetingNotesRepository.save(meetingNote).map { meetingNote }
    }
}
