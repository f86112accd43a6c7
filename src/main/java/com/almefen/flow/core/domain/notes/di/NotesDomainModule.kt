/*
 * Registers the note use cases with Koin, where each @Factory function gets its dependencies from
 * the container and returns a new instance on every request, so consumers never share one. None of
 * those dependencies is declared here, so the container must be able to resolve them elsewhere.
 */
package com.almefen.flow.core.domain.notes.di

import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveNoteUseCase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class NotesDomainModule {
    /**
     * Needs only the repository, like the single-note factory below; no user use case is injected.
     */
    @Factory
    fun deleteNoteUseCase(notesRepository: NotesRepository): DeleteNoteUseCase {
        return DeleteNoteUseCase(notesRepository)
    }

    @Factory
    fun getNotesUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        notesRepository: NotesRepository,
    ): GetNotesUseCase {
        return GetNotesUseCase(
            getUserIdUseCase = getUserIdUseCase,
            notesRepository = notesRepository,
        )
    }

    @Factory
    fun getNoteUseCase(notesRepository: NotesRepository): GetNoteUseCase {
        return GetNoteUseCase(notesRepository)
    }

    /**
     * Named arguments bind each of the three dependencies by name, so reordering the constructor's
     * parameters cannot silently swap them.
     */
    @Factory
    fun saveNoteUseCase(
        notesRepository: NotesRepository,
        getUserUseCase: GetUserUseCase,
        transcriptionSessionsRepository: TranscriptionSessionsRepository,
    ): SaveNoteUseCase {
        return SaveNoteUseCase(
            notesRepository = notesRepository,
            getUserUseCase = getUserUseCase,
            transcriptionSessionsRepository = transcriptionSessionsRepository,
        )
    }
}
