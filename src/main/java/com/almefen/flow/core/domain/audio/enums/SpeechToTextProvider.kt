/*
 * Maps each provider to the SpeechToTextFeature values it handles and lists the lowercase language
 * codes accepted as Soniox hints; lookups in that set are exact, so "EN" or "en-US" would not be
 * found.
 */
package com.almefen.flow.core.domain.audio.enums

/**
 * Selects the cloud speech engine used by the transcription layer.
 */
enum class SpeechToTextProvider {
    DEEPGRAM,
    SONIOX;

    /**
     * Both inner whens cover every feature without an else, so adding a feature or provider stops
     * compilation until each pair is decided. Example: SONIOX.supports(KEEP_ALIVE) is true,
     * DEEPGRAM's is false, and neither supports SPEAKER_DIARIZATION.
     */
    fun supports(feature: SpeechToTextFeature): Boolean = when (this) {
        DEEPGRAM -> when (feature) {
            SpeechToTextFeature.SMART_FORMAT,
            SpeechToTextFeature.AUTO_DETECT,
            -> true

            SpeechToTextFeature.SPEAKER_DIARIZATION,
            SpeechToTextFeature.TRANSLATION,
            SpeechToTextFeature.KEEP_ALIVE,
            -> false
        }

        SONIOX -> when (feature) {
            SpeechToTextFeature.SMART_FORMAT,
            SpeechToTextFeature.AUTO_DETECT,
            SpeechToTextFeature.TRANSLATION,
            SpeechToTextFeature.KEEP_ALIVE,
            -> true

            SpeechToTextFeature.SPEAKER_DIARIZATION -> false
        }
    }
}

/**
 * Languages that can be passed as Soniox language hints.
 */
val SONIOX_SUPPORTED_LANGUAGE_CODES: Set<String> = setOf(
    "af", "sq", "ar", "az", "eu", "be", "bn", "bs", "bg", "ca", "zh", "hr", "cs", "da", "nl",
    "en", "et", "fi", "fr", "gl", "de", "el", "gu", "he", "hi", "hu", "id", "it", "ja", "kn",
    "kk", "ko", "lv", "lt", "mk", "ms", "ml", "mr", "no", "fa", "pl", "pt", "pa", "ro", "ru",
    "sr", "sk", "sl", "es", "sw", "sv", "tl", "ta", "te", "th", "tr", "uk", "ur", "vi", "cy"
)
