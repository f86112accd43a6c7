/*
 * Builds a UserConfig from the signed-in user and the full language list. Each stored language
 * code is resolved to its language object, and the remaining fields are copied straight from the
 * user. If either lookup fails, no config is built.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import com.almefen.flow.core.domain.values.zip

/**
 * The signed-in user's config, with the user's language codes resolved to languages.
 */
class GetUserConfigUseCase(
    private val getUserUseCase: GetUserUseCase,
    private val languageRepository: LanguageRepository,
) {
    suspend operator fun invoke(): Result<UserConfig> =
        getUserUseCase().zip(languageRepository.getAll()).map { (user, languages) ->
            val byCode = languages.associateBy { it.code }
            UserConfig(
                languages = user.languages.mapNotNull { byCode[it] },
                autoDetect = user.autoDetect,
                interactionSounds = user.interactionSounds,
                privacyMode = user.privacyMode,
                speechToTextProvider = user.speechToTextProvider,
                enableSpeakerDiarization = user.enableSpeakerDiarization,
                translationTargetLanguage = user.translationTargetLanguage?.let { byCode[it] },
            )
        }
}
