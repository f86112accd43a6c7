/*
 * Holds the running word, duration and transcription totals for one user.
 */
package com.almefen.flow.core.domain.audio.entities

data class TranscriptionStats(
    val userId: String,
    val totalWords: Int,
    val totalDuration: Double,
    val totalTranscriptions: Int,
)
