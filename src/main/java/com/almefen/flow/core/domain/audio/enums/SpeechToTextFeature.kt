package com.almefen.flow.core.domain.audio.enums

/**
 * Logical capabilities checked per speech-to-text provider.
 */
enum class SpeechToTextFeature {
    /** Formatted transcript output. */
    SMART_FORMAT,

    /** Identifies the spoken language without an explicit hint. */
    AUTO_DETECT,

    /** Labels separate speakers. */
    SPEAKER_DIARIZATION,

    /** Translates speech. */
    TRANSLATION,

    /** Keeps the audio stream alive. */
    KEEP_ALIVE,
}
