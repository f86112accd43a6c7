/*
 * Declares Koin factory bindings so that each request for one of the three trigger-hotkey use
 * cases builds a fresh instance from the resolved repository, platform and key-provider
 * dependencies.
 */
package com.almefen.flow.core.domain.settings.di

import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.TriggerKeyProvider
import com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase

import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Koin module for Settings domain layer components.
 */
@Module
class SettingsDomainModule {
    
    /**
     * A factory is used rather than a single instance, so every injection point gets its own use
     * case object.
     */
    @Factory
    fun saveTriggerHotkeysUseCase(
        configRepository: ConfigRepository
    ): SaveTriggerHotkeysUseCase {
        return SaveTriggerHotkeysUseCase(configRepository)
    }
    
    /**
     * Unlike saving, reading hotkeys also needs the platform provider.
     */
    @Factory
    fun getTriggerHotkeysUseCase(
        configRepository: ConfigRepository,
        platformProvider: PlatformProvider
    ): GetTriggerHotkeysUseCase {
        return GetTriggerHotkeysUseCase(configRepository, platformProvider)
    }
    
    /**
     * Validation needs no stored config and depends only on the trigger key provider.
     */
    @Factory
    fun validateTriggerHotkeysUseCase(
        triggerKeyProvider: TriggerKeyProvider
    ): ValidateTriggerHotkeysUseCase {
        return ValidateTriggerHotkeysUseCase(triggerKeyProvider)
    }
}
