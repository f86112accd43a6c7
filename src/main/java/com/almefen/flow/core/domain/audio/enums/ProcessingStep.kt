/*
 * Enumerates the three steps that can follow a transcription.
 */
package com.almefen.flow.core.domain.audio.enums

enum class ProcessingStep {
    ENHANCEMENT,
    UPLOAD,
    SESSION_SAVE,
}
