/*
 * Koin module with a single definition: a language-listing use case built on the
 * LanguageRepository that the graph supplies. DomainModule includes it.
 */
package com.almefen.flow.core.domain.language.di

import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
@Suppress("FunctionName")
internal class LanguageDomainModule {

    /**
     * Factory scope, so every injection builds a new instance.
     */
    @Factory
    fun getLanguagesUseCase(languagesRepository: LanguageRepository) =
        GetLanguagesUseCase(
            repository = languagesRepository,
        )

}
