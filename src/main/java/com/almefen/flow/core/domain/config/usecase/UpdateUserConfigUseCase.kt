/*
 * Copies the given config onto the current user, turning languages into their codes and stamping
 * updatedAt, and saves the user. It then reads the config back through GetUserConfigUseCase, and
 * emits and returns that read-back value, not the input.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.events.UserConfigChanged
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onSuccess

/**
 * Writes the config onto the signed-in user, saves it and announces the config as it now reads.
 */
class UpdateUserConfigUseCase(
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val userRepository: UserRepository,
    private val eventBus: EventBus,
) {
    suspend operator fun invoke(config: UserConfig): Result<UserConfig> =
        getUserUseCase().flatMap { user ->
            userRepository.save(
                user.copy(
                    languages = config.languages.map { it.code },
                    autoDetect = config.autoDetect,
                    interactionSounds = config.interactionSounds,
                    privacyMode = config.privacyMode,
                    speechToTextProvider = config.speechToTextProvider,
                    enableSpeakerDiarization = config.enableSpeakerDiarization,
                    translationTargetLanguage = config.translationTargetLanguage?.code,
                    updatedAt = currentTimeMillis(),
                )
            )
        }.flatMap {
            // Reading back drops codes that no longer resolve, so the event shows what is stored.
            // If this read fails after a successful save, the save stays but no event is emitted
            // and a failure is returned.
            getUserConfigUseCase()
        }.onSuccess { saved ->
            eventBus.emit(UserConfigChanged(saved))
        }
}
