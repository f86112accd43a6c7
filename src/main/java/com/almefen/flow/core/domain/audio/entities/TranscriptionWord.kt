package com.almefen.flow.core.domain.audio.entities

/**
 * A recognized word with its timing in seconds.
 */
data class TranscriptionWord(
    val word: String,
    val start: Double,
    val end: Double,
    val confidence: Double,
)
