/*
 * Loads the full list of languages, wrapped in a Result that can fail.
 */
package com.almefen.flow.core.domain.language.repository

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.values.Result

interface LanguageRepository {
    suspend fun getAll(): Result<List<Language>>
}
