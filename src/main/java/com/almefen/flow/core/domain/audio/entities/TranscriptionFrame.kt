/*
 * Carries one speech-to-text result. Only transcript and isFinal are required; every other field
 * defaults to null or an empty word list.
 */
package com.almefen.flow.core.domain.audio.entities

/**
 * One interim or final result of the speech-to-text stream.
 */
data class TranscriptionFrame(
    val transcript: String,
    val isFinal: Boolean,
    val confidence: Double? = null,
    val duration: Double? = null,
    val startTime: Double? = null,
    val words: List<TranscriptionWord> = emptyList(),
    val speaker: Int? = null,
    val language: String? = null,
    val translation: Translation? = null,
) {
    data class Translation(val text: String)
}
