package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow

/**
 * Repository for speech-to-text transcription services
 */
interface SpeechToTextRepository {

    /**
     * Start transcription session
     */
    fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat
    ): Flow<Result<TranscriptionFrame>>

    /**
     * Stop transcription session
     */
    suspend fun stopTranscription(sessionId: String)

    /**
     * Send audio data for transcription
     */
    suspend fun sendAudio(audio: ByteArray)

    /**
     * Send keep-alive signal
     */
    suspend fun sendKeepAlive()

    /**
     * Clean up transcription resources
     */
    suspend fun cleanup()
}
