/*
 * Declares how Koin builds the config use cases: each @Factory method receives its parameters
 * resolved by Koin and returns a new use case on every request, so no use case instance is shared
 * between injections. Repositories, GetUserUseCase and EventBus are not defined here, so Koin must
 * find them in other definitions.
 */
package com.almefen.flow.core.domain.config.di

import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class ConfigDomainModule {
    @Factory
    fun getEnvConfigUseCase(configRepository: ConfigRepository) = GetEnvConfigUseCase(
        configRepository = configRepository
    )

    /**
     * GetUserConfigUseCase reads through GetUserUseCase and LanguageRepository, not
     * ConfigRepository.
     */
    @Factory
    fun getUserConfigUseCase(
        getUserUseCase: GetUserUseCase,
        languageRepository: LanguageRepository,
    ) = GetUserConfigUseCase(getUserUseCase, languageRepository)

    @Factory
    fun updateLocalConfigUseCase(configRepository: ConfigRepository, eventBus: EventBus) =
        UpdateLocalConfigUseCase(configRepository, eventBus)

    /**
     * Resolving this factory also runs getUserConfigUseCase above, so it takes a fresh
     * GetUserConfigUseCase of its own.
     */
    @Factory
    fun updateUserConfigUseCase(
        getUserConfigUseCase: GetUserConfigUseCase,
        getUserUseCase: GetUserUseCase,
        userRepository: UserRepository,
        eventBus: EventBus
    ) = UpdateUserConfigUseCase(getUserConfigUseCase, getUserUseCase, userRepository, eventBus)

    @Factory
    fun getLocalConfigUseCase(configRepository: ConfigRepository) = GetLocalConfigUseCase(configRepository)

}
