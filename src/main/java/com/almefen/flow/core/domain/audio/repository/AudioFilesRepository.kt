/*
 * Uploads a user's audio by its metadata and answers the URL of a stored file; both calls are
 * keyed by user id.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.values.Result

interface AudioFilesRepository {
    suspend fun upload(userId: String, audioMetadata: AudioMetadata): Result<Unit>

    suspend fun getAudioUrl(userId: String, fileName: String): Result<String>
}
