/*
 * Builds and saves a new note from either an existing transcription session or plain text. The
 * session overload copies owner, summary and context (as the category) from the session and links
 * the note to it. The text overload resolves the current user, syncs a new session built from the
 * content, then saves a note pointing to it.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID

class SaveNoteUseCase(
    private val notesRepository: NotesRepository,
    private val getUserUseCase: GetUserUseCase,
    private val transcriptionSessionsRepository: TranscriptionSessionsRepository,
) {
    suspend operator fun invoke(
        title: String,
        content: String,
        transcriptionSession: TranscriptionSession
    ): Result<Unit> {
        // The note id is always freshly generated, and createdAt and updatedAt come from two
        // separate currentTimeMillis calls, so they can differ slightly.
        val note = Note(
            id = generateUUID(),
            userId = transcriptionSession.userId,
            title = title,
            content = content,
            summary = transcriptionSession.summary,
            category = transcriptionSession.context,
            createdAt = currentTimeMillis(),
            updatedAt = currentTimeMillis(),
            transcriptionSessionId = transcriptionSession.id,
            transcriptionSession = Note.TranscriptionSession(
                id = transcriptionSession.id,
                audioFileName = transcriptionSession.audioFileName,
                audioDuration = transcriptionSession.audioDuration,
            )
        )

        return notesRepository.save(note)
    }

    suspend operator fun invoke(title: String, content: String): Result<Unit> {
        // Without a user there is no owner id, so a Failure is returned before any session or note
        // is created.
        val user = getUserUseCase()
        return when (user) {
            is Result.Success -> {
                val userValue = user.data
                // One timestamp and one session id are shared by the session and the note so both
                // records match.
                val currentTime = currentTimeMillis()
                // The session below counts words by splitting on whitespace runs, so "buy milk
                // now" gives 3, while empty content still gives 1.
                val sessionId = generateUUID()

                // Text-only notes still get a backing transcription session
                val transcriptionSession = TranscriptionSession(
                    id = sessionId,
                    userId = userValue.id,
                    audioFileName = null,
                    audioFileUrl = null,
                    audioDuration = null,
                    vectorEmbeddings = null,
                    transcript = content,
                    translation = null,
                    language = "en",
                    geolocation = null,
                    wordCount = content.split("\\s+".toRegex()).size,
                    context = "GENERAL",
                    summary = content,
                    createdAt = currentTime,
                    updatedAt = currentTime
                )
                // The sync's return value is not checked, so the note below is saved whatever
                // Result the sync gives.
                transcriptionSessionsRepository.syncSession(
                    transcriptionSession = transcriptionSession,
                    isNewSession = true,
                )

                // The summary and category come from the session, which here are the content
                // itself and "GENERAL".
                val note = Note(
                    id = generateUUID(),
                    userId = userValue.id,
                    title = title,
                    content = content,
                    summary = transcriptionSession.summary,
                    category = transcriptionSession.context,
                    createdAt = currentTime,
                    updatedAt = currentTime,
                    transcriptionSessionId = sessionId,
                    transcriptionSession = Note.TranscriptionSession(
                        id = sessionId,
                        audioFileName = null,
                        audioDuration = null,
                    ),
                )

                // Only the note save's Result reaches the caller.
                notesRepository.save(note)
            }
            is Result.Failure -> user
        }
    }
}
