/*
 * Storage contract for meeting notes: save one, list one user's notes, or delete one by id, each
 * returning a Result.
 */
package com.almefen.flow.core.domain.meeting.repositories

import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.values.Result

interface MeetingNotesRepository {
    suspend fun save(meetingNote: MeetingNote): Result<Unit>

    suspend fun getByUserId(userId: String): Result<List<MeetingNote>>

    suspend fun delete(meetingNoteId: String): Result<Unit>
}
