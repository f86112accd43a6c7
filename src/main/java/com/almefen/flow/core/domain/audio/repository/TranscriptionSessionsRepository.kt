package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.values.Result

interface TranscriptionSessionsRepository {
    /** Saves the session on this machine and on the server. */
    suspend fun syncSession(transcriptionSession: TranscriptionSession, isNewSession: Boolean): Result<Unit>

    /** Saves the session on this machine only. */
    suspend fun saveLocally(transcriptionSession: TranscriptionSession): Result<Unit>

    suspend fun getPage(userId: String, page: Int, pageSize: Int): Result<List<TranscriptionSession>>

    suspend fun deleteSession(sessionId: String, localOnly: Boolean): Result<Unit>

    /** Drops the loaded pages. */
    suspend fun clearPages(): Result<Unit>
}
