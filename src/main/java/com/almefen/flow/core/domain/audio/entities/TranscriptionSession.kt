package com.almefen.flow.core.domain.audio.entities

/**
 * A saved transcription, as the history lists it.
 *
 * @property summary Enhanced text of the transcript, if any
 * @property context Category of the text
 */
data class TranscriptionSession(
    val id: String,
    val userId: String,
    val audioFileName: String?,
    val audioFileUrl: String?,
    val audioDuration: Double?,
    val vectorEmbeddings: List<Float>?,
    val transcript: String,
    val translation: String?,
    val language: String,
    val geolocation: String?,
    val wordCount: Int,
    val context: String,
    val summary: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
