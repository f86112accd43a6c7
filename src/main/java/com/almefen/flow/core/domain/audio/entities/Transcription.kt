package com.almefen.flow.core.domain.audio.entities

/**
 * A finished transcription, combined from the final frames of a session.
 */
data class Transcription(
    val duration: Double,
    val transcript: String,
    val wordsCount: Int,
    val confidence: Double,
    val startTime: Double,
    val words: List<TranscriptionWord>,
    val speaker: Int?,
    val language: String?,
    val translation: String?,
)
