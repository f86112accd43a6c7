/*
 * An immutable note record. The tags default to an empty list, the favorite and archived flags to
 * false, and the embedded session to null, while transcriptionSessionId must always be supplied.
 */
package com.almefen.flow.core.domain.notes.entities

data class Note(
    val id: String,
    val userId: String,
    val title: String,
    val content: String,
    val summary: String?,
    val tags: List<String> = emptyList(),
    val category: String?,
    val isFavorite: Boolean = false,
    val isArchived: Boolean = false,
    val createdAt: Long,
    val updatedAt: Long,
    val transcriptionSessionId: String,
    val transcriptionSession: TranscriptionSession? = null,
) {
    /**
     * Its audio file name and duration may each be null.
     */
    data class TranscriptionSession(
        val id: String,
        val audioFileName: String?,
        val audioDuration: Double?,
    )
}
