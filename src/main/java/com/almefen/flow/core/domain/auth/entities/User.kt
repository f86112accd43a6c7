/*
 * Holds a user's profile and speech preferences as an immutable data class. Only id, authId and
 * email are required, and changing a field means building a new instance, for example with copy().
 */
package com.almefen.flow.core.domain.auth.entities

import com.almefen.flow.core.domain.audio.enums.SpeechToTextProvider
import com.almefen.flow.core.domain.utils.currentTimeMillis

data class User(
    val id: String,
    val authId: String,
    val email: String,
    val fullName: String? = null,
    val avatarUrl: String? = null,
    val preferredLanguage: String = "en",
    val voiceCommandsEnabled: Boolean = false,
    val autoPunctuation: Boolean = false,
    val profanityFilter: Boolean = false,
    val isActive: Boolean = true,
    val createdAt: Long = currentTimeMillis(),
    val updatedAt: Long = currentTimeMillis(),
    val languages: List<String> = listOf("en"),
    val autoDetect: Boolean = true,
    val interactionSounds: Boolean = true,
    val privacyMode: Boolean = true,
    val speechToTextProvider: SpeechToTextProvider = SpeechToTextProvider.DEEPGRAM,
    val enableSpeakerDiarization: Boolean = false,
    val translationTargetLanguage: String? = null,
    val meetingRecordingLimit: Int = 20,
)
