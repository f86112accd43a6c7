/*
 * Wraps listing all languages as a callable use case and returns the repository's Result
 * unchanged.
 */
package com.almefen.flow.core.domain.language.usecase

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.values.Result

class GetLanguagesUseCase(private val repository: LanguageRepository) {
    /**
     * Adds no error handling, so callers must check the Result.
     */
    suspend operator fun invoke(): Result<List<Language>> = repository.getAll()
}
