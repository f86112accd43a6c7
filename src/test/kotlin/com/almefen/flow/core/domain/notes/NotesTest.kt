/*
 * Tests saving, reading, listing and deleting notes. One case saves a note from an existing
 * transcription session. The other saves a text-only note, for which a backing session is created,
 * stored locally and synced remotely, and which needs a signed-in user.
 */
package com.almefen.flow.core.domain.notes

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.audio.historySession
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.usecases.*
import com.almefen.flow.core.domain.values.*
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.*

class NotesTest {
    private val fakes = Fakes()

    // Expects exactly one saved note. After the delete, reading it back must fail with
    // DataNotFound, and the note is returned for further checks.
    private suspend fun readListDelete(): Note {
        val note = fakes.notes.saved.values.single()
        assertEquals(Result.Success(note), fakes.get<GetNoteUseCase>()(note.id))
        assertEquals(Result.Success(listOf(note)), fakes.get<GetNotesUseCase>()())
        fakes.get<DeleteNoteUseCase>()(note.id)
        assertEquals(Result.Failure(PersistenceError.DataNotFound), fakes.get<GetNoteUseCase>()(note.id))
        return note
    }

    @Test
    fun `a note from a session carries its summary, category and session`() = runBlocking {
        fakes.get<SaveNoteUseCase>()("Title", "Body", historySession("s1"))
        val note = readListDelete()
        // The summary comes from the session helper's text, the category is NOTE, and the note
        // keeps the session id.
        assertEquals(listOf("Hi s1.", "NOTE", "s1"), listOf(note.summary, note.category, note.transcriptionSessionId))
        assertEquals(Note.TranscriptionSession("s1", "s1.wav", 1.5), note.transcriptionSession)
    }

    @Test
    fun `a text-only note points at its synced backing session`() = runBlocking {
        fakes.get<SaveNoteUseCase>()("Title", "buy milk today")
        val note = readListDelete()
        val session = fakes.sessions.local.getValue(note.transcriptionSessionId)
        assertTrue(session.id in fakes.sessions.remote)
        // The backing session takes its transcript from the note text, and its word count is 3 for
        // the three words.
        assertEquals(listOf("user-1", "buy milk today", 3), listOf(session.userId, session.transcript, session.wordCount))
        assertEquals(listOf("user-1", "buy milk today", "GENERAL"), listOf(note.userId, note.summary, note.category))
        // A text-only session has no audio file path or duration.
        assertEquals(Note.TranscriptionSession(session.id, null, null), note.transcriptionSession)
    }

    @Test
    fun `a text-only note needs a signed-in user`() = runBlocking {
        fakes.auth.loggedIn = false
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), fakes.get<SaveNoteUseCase>()("Title", "text"))
        // The sign-in check happens before anything is written, so neither the note nor a backing
        // session is stored.
        assertTrue(fakes.notes.saved.isEmpty() && fakes.sessions.local.isEmpty())
    }
}
