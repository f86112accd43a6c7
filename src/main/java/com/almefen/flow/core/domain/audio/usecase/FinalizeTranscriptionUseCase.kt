package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for finalizing transcription sessions.
 *
 * Progress is exposed through a [FinalizeTranscriptionEvent] flow. The session save
 * step persists the transcription and emits started, completed or failed events.
 *
 * @see FinalizeTranscriptionEvent for event structure
 * @see SaveTranscriptionUseCase for session persistence
 */
class FinalizeTranscriptionUseCase(
    private val saveTranscriptionUseCase: SaveTranscriptionUseCase,
) {
    // Saves the session and records the outcome in the summary builder.
    private fun saveSession(
        summaryBuilder: ProcessingSummary.Builder,
    ): Flow<FinalizeTranscriptionEvent> = flow {
        val sessionId = summaryBuilder.getSessionId()

        emit(FinalizeTranscriptionEvent.SessionSave.Started(sessionId = sessionId))

        val summary = summaryBuilder.toSummary()

        when (val result = saveTranscriptionUseCase(sessionId, summary)) {
            is Result.Success -> {
                val transcriptionSession = result.data
                summaryBuilder.setSessionSaved(true)
                summaryBuilder.setTranscriptionSession(transcriptionSession)
                summaryBuilder.addCompletedStep(ProcessingStep.SESSION_SAVE)
                emit(
                    FinalizeTranscriptionEvent.SessionSave.Completed(
                        sessionId = sessionId
                    )
                )
            }

            is Result.Failure -> {
                val error = result.error
                summaryBuilder.setSessionSaved(false)
                summaryBuilder.addFailedStep(ProcessingStep.SESSION_SAVE)
                emit(
                    FinalizeTranscriptionEvent.SessionSave.Failed(
                        sessionId = sessionId,
                        error = error
                    )
                )
            }
        }
    }
}
