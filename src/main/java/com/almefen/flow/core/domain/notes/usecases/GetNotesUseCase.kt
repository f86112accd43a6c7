/*
 * Lists the current user's notes by first resolving the user id, then asking the repository for
 * that user's notes.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result

class GetNotesUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(): Result<List<Note>> {
        // A failed user-id lookup short-circuits, so its Failure is returned and the repository is
        // never queried.
        return when (val result = getUserIdUseCase()) {
            is Result.Success -> notesRepository.getNotesByUserId(result.data)
            is Result.Failure -> result
        }
    }
}
