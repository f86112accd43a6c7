/*
 * Koin module that builds a new GetUserContextUseCase on each request, taking the
 * PersonalizationRepository from the container.
 */
package com.almefen.flow.core.domain.personalization.di

import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class PersonalizationDomainModule {

    @Factory
    fun getUserContextUseCase(personalizationRepository: PersonalizationRepository) =
        GetUserContextUseCase(personalizationRepository)
}
