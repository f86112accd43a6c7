package com.almefen.flow.core.domain.meeting.entities

/**
 * A recorded meeting: its combined transcript and summary.
 */
data class MeetingNote(
    val id: String,
    val userId: String,
    val title: String,
    val transcript: String,
    val summary: String?,
    val duration: Double?,
    val createdAt: Long,
    val updatedAt: Long,
)
