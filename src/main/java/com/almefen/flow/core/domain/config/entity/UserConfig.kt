package com.almefen.flow.core.domain.config.entity

import com.almefen.flow.core.domain.audio.enums.SpeechToTextProvider
import com.almefen.flow.core.domain.language.model.Language

/**
 * User configuration settings.
 * Examples: languages, translation preferences, interaction behaviors
 */
data class UserConfig(
    val languages: List<Language>,
    val autoDetect: Boolean,
    val interactionSounds: Boolean,
    val privacyMode: Boolean,
    val speechToTextProvider: SpeechToTextProvider = SpeechToTextProvider.DEEPGRAM,
    val enableSpeakerDiarization: Boolean = false,
    val translationTargetLanguage: Language? = null
)
