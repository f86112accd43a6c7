/*
 * Loads one note by its id from the notes repository.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result

class GetNoteUseCase(
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(noteId: String): Result<Note> {
        // No mapping or checks are added, so the repository's Result is returned directly.
        return notesRepository.getNoteById(noteId)
    }
}
