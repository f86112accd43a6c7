package com.almefen.flow.core.domain.audio.enums

/**
 * Selects the cloud speech engine used by the transcription layer.
 */
enum class SpeechToTextProvider {
    DEEPGRAM,
    SONIOX;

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
