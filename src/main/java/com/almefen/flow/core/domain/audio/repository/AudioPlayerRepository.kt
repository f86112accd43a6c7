/*
 * Declares playing a user's recording by file name and stopping playback.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.values.Result

interface AudioPlayerRepository {
    /** Starts playing the user's recording. */
    suspend fun play(userId: String, fileName: String): Result<Unit>

    suspend fun stop(): Result<Unit>
}
