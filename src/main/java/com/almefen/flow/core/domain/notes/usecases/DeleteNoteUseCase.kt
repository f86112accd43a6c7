/*
 * Deletes one note by its id through the notes repository.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result

class DeleteNoteUseCase(
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(noteId: String): Result<Unit> {
        // The repository's Result, success or failure, is returned unchanged.
        return notesRepository.deleteNoteById(noteId)
    }
}
