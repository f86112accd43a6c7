package com.almefen.flow.core.domain.audio.entities

import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.values.AppError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Summary result of audio processing with task tracking.
 *
 * @property sessionId Session identifier
 * @property transcription The transcribed text result
 * @property audioMetadata Metadata of the processed audio
 * @property audioFilePath Path to the audio file
 * @property enhancedTranscription Enhanced transcription, if any
 * @property sessionSaved Whether the session was saved
 * @property transcriptionSession The transcription session, if any
 * @property completedSteps Steps that succeeded
 * @property failedSteps Steps that failed
 * @property errors Errors recorded during processing
 * @property startedAt Timestamp when processing started
 * @property completedAt Timestamp when processing finished
 */
data class ProcessingSummary(
    val sessionId: String = "",
    val transcription: Transcription? = null,
    val audioMetadata: AudioMetadata? = null,
    val audioFilePath: String? = null,
    val enhancedTranscription: EnhancedTranscription? = null,
    val sessionSaved: Boolean = false,
    val transcriptionSession: TranscriptionSession? = null,
    val completedSteps: List<ProcessingStep> = emptyList(),
    val failedSteps: List<ProcessingStep> = emptyList(),
    val errors: List<AppError> = emptyList(),
    val startedAt: Long = 0L,
    val completedAt: Long = 0L
) {
    /**
     * Thread-safe builder for constructing ProcessingSummary during processing.
     *
     * **Thread Safety**: All mutations are protected by a Mutex.
     */
    class Builder {
        /**
         * Mutex is not reentrant, so a builder method must never call another builder method
         * inside withLock or it will suspend forever.
         */
        private val mutex = Mutex()
        private var _sessionId: String = ""
        private var _transcription: Transcription? = null
        private var _audioMetadata: AudioMetadata? = null
        private var _audioFilePath: String? = null
        private var _enhancedTranscription: EnhancedTranscription? = null
        private var _sessionSaved: Boolean = false
        private var _transcriptionSession: TranscriptionSession? = null
        /**
         * Nullable only inside the builder. toSummary turns an unset value into 0L, so a summary
         * cannot tell "never set" from a real 0L.
         */
        private var _startedAt: Long? = null
        private var _completedAt: Long? = null
        /**
         * Lists keep insertion order and allow duplicates. Recording the same step twice lists it
         * twice, and one step can appear in both completedSteps and failedSteps.
         */
        private val completedSteps: MutableList<ProcessingStep> = mutableListOf()
        private val failedSteps: MutableList<ProcessingStep> = mutableListOf()
        private val errors: MutableList<AppError> = mutableListOf()

        suspend fun setSessionId(sessionId: String) = mutex.withLock { _sessionId = sessionId }
        suspend fun getSessionId(): String = mutex.withLock { _sessionId }

        suspend fun setTranscription(transcription: Transcription?) = mutex.withLock { _transcription = transcription }
        suspend fun getTranscription(): Transcription? = mutex.withLock { _transcription }

        /**
         * Returns "en" when no transcription session has been set, so callers always get a
         * language code, even before the session exists.
         */
        suspend fun getTranscriptionLanguageCode(): String = mutex.withLock { _transcriptionSession?.language ?: "en" }

        suspend fun setAudioMetadata(metadata: AudioMetadata?) = mutex.withLock { _audioMetadata = metadata }
        suspend fun setAudioFilePath(filePath: String?) = mutex.withLock { _audioFilePath = filePath }
        suspend fun setEnhancedTranscription(enhancedTranscription: EnhancedTranscription?) =
            mutex.withLock { _enhancedTranscription = enhancedTranscription }

        suspend fun setSessionSaved(saved: Boolean) = mutex.withLock { _sessionSaved = saved }
        suspend fun setTranscriptionSession(session: TranscriptionSession?) =
            mutex.withLock { _transcriptionSession = session }

        suspend fun setStartedAt(timestamp: Long) = mutex.withLock { _startedAt = timestamp }
        suspend fun setCompletedAt(timestamp: Long) = mutex.withLock { _completedAt = timestamp }

        /** Records a step as completed successfully. */
        suspend fun addCompletedStep(step: ProcessingStep): Unit = mutex.withLock { completedSteps.add(step) }

        /** Records a step as failed. */
        suspend fun addFailedStep(step: ProcessingStep): Unit = mutex.withLock { failedSteps.add(step) }

        /** Records an error. */
        suspend fun addError(error: AppError): Unit = mutex.withLock { errors.add(error) }

        /** Builds the final ProcessingSummary. */
        suspend fun toSummary(): ProcessingSummary = mutex.withLock {
            // toList() copies each list under the lock, so steps or errors added after this call
            // never show up in a summary already built. Timestamps that were never set come out as
            // 0L, the same as the data class defaults.
            ProcessingSummary(
                sessionId = _sessionId,
                transcription = _transcription,
                audioMetadata = _audioMetadata,
                audioFilePath = _audioFilePath,
                enhancedTranscription = _enhancedTranscription,
                sessionSaved = _sessionSaved,
                transcriptionSession = _transcriptionSession,
                completedSteps = completedSteps.toList(),
                failedSteps = failedSteps.toList(),
                errors = errors.toList(),
                startedAt = _startedAt ?: 0L,
                completedAt = _completedAt ?: 0L
            )
        }
    }
}
