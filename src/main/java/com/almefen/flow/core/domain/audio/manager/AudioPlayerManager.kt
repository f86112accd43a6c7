/*
 * Plays a user's recordings through AudioPlayerRepository and remembers which file is playing.
 * Both public methods take the same mutex, so a play and a stop never interleave. play first stops
 * the current file, then resolves the user id, then starts the new one.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onSuccess
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Plays the user's recordings, one at a time.
 */
class AudioPlayerManager(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioPlayerRepository: AudioPlayerRepository,
) {
    private val mutex = Mutex()
    /**
     * Set only after a play succeeds and cleared only after a stop succeeds.
     */
    private var playingFileName: String? = null

    /** Plays the recording, stopping the one that is playing. */
    suspend fun play(fileName: String): Result<Unit> = mutex.withLock {
        // If stopping fails, the new file is not started and the stop failure is returned.
        stopPlaying().flatMap {
            getUserIdUseCase().flatMap { userId -> audioPlayerRepository.play(userId, fileName) }
        }.onSuccess { playingFileName = fileName }
    }

    suspend fun stop(): Result<Unit> = mutex.withLock { stopPlaying() }

    /**
     * Called inside the lock instead of stop, because Mutex is not reentrant and a second withLock
     * would suspend forever.
     */
    private suspend fun stopPlaying(): Result<Unit> {
        // With nothing playing, the repository is not called at all.
        if (playingFileName == null) return Result.Success(Unit)
        return audioPlayerRepository.stop().onSuccess { playingFileName = null }
    }
}
