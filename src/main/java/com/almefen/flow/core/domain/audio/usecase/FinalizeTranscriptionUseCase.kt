/*
 * Runs the final stage of a transcription session as one stream of progress events, shaped by the
 * configuration flag. A chain of steps runs strictly one after another: start, optional audio
 * upload, session save, then a final summary. A stats step runs alongside that chain. Every step
 * reads and writes the same ProcessingSummary.Builder, so later steps see what earlier ones
 * recorded. All flows are cold, so nothing runs and the builder is untouched until the returned
 * flow is collected.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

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
    private val uploadAudioFileUseCase: UploadAudioFileUseCase,
    private val saveTranscriptionUseCase: SaveTranscriptionUseCase,
    internal val updateTranscriptionStatsUseCase: UpdateTranscriptionStatsUseCase,
    internal val updateWordUsageUseCase: UpdateWordUsageUseCase
) {
    /**
     * flattenConcat collects each step only after the previous one completes, so the chain keeps
     * its order. With upload disabled the chain emits Started, SessionSave.Started,
     * SessionSave.Completed or Failed, then Summary (four events). With upload enabled, two Upload
     * events come right after Started (six events).
     */
    operator fun invoke(
        audioMetadata: AudioMetadata,
        summaryBuilder: ProcessingSummary.Builder,
        config: AudioProcessingConfig
    ): Flow<FinalizeTranscriptionEvent> {
        // Sequential flows
        val sequentialFlows = buildList {
            // всегда первый
            this += processStarted(audioMetadata, summaryBuilder)

            // опционально
            if (config.enableUpload) {
                // A failed upload does not stop the chain; saving and the summary still run.
                this += processUpload(audioMetadata, summaryBuilder)
            }

            // обязательно
            this += saveSession(summaryBuilder)

            // всегда последний
            this += processSummary(summaryBuilder, config)
        }.asFlow()
            .flattenConcat()

        // Parallel flows
        val parallelFlows = buildList {
            // This step is not part of the ordered chain, so its work can happen before, between
            // or after the chain's builder updates.
            this += updateStats(summaryBuilder)
        }.asFlow()
            .flattenMerge()

        // merge collects both groups at once, so events from the stats step can appear anywhere
        // among the chain's events.
        return merge(sequentialFlows, parallelFlows)
    }


    private fun processStarted(
        audioMetadata: AudioMetadata,
        summaryBuilder: ProcessingSummary.Builder
    ): Flow<FinalizeTranscriptionEvent> = flow {
        // The same timestamp goes to the builder and to the Started event, so both report an
        // identical start time.
        val startedAt = currentTimeMillis()
        val sessionId = summaryBuilder.getSessionId()
        summaryBuilder.setStartedAt(startedAt)
        summaryBuilder.setAudioMetadata(audioMetadata)

        emit(FinalizeTranscriptionEvent.Started(sessionId, startedAt))
    }

    private fun processUpload(
        audioMetadata: AudioMetadata,
        summaryBuilder: ProcessingSummary.Builder
    ): Flow<FinalizeTranscriptionEvent> = flow {
        val sessionId = summaryBuilder.getSessionId()
        emit(FinalizeTranscriptionEvent.Upload.Started(sessionId))

        // Both outcomes are written to the builder and emit a terminal Upload event; neither ends
        // the flow.
        when (val result = uploadAudioFileUseCase(audioMetadata)) {
            is Result.Success -> {
                // The stored path comes from the metadata name, not from the upload result.
                summaryBuilder.setAudioFilePath(audioMetadata.name)
                summaryBuilder.addCompletedStep(ProcessingStep.UPLOAD)

                emit(FinalizeTranscriptionEvent.Upload.Completed(sessionId))
            }

            is Result.Failure -> {
                summaryBuilder.addError(result.error)
                summaryBuilder.addFailedStep(ProcessingStep.UPLOAD)

                emit(FinalizeTranscriptionEvent.Upload.Failed(sessionId, result.error))
            }
        }
    }

    // Saves the session and records the outcome in the summary builder.
    private fun saveSession(
        summaryBuilder: ProcessingSummary.Builder,
    ): Flow<FinalizeTranscriptionEvent> = flow {
        val sessionId = summaryBuilder.getSessionId()

        emit(FinalizeTranscriptionEvent.SessionSave.Started(sessionId = sessionId))

        // The summary is taken before saving, so it has the start and upload outcome but not this
        // save's result or a completion time.
        val summary = summaryBuilder.toSummary()

        when (val result = saveTranscriptionUseCase(sessionId, summary)) {
            is Result.Success -> {
                val transcriptionSession = result.data
                // The saved flag, the stored session and the completed step are set before
                // Completed is emitted, so the final summary includes them.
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
                summaryBuilder.addError(error)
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

    /**
     * The flow's body is the closure object, which gets the shared builder and this use case
     * instance.
     */
    private fun updateStats(
        summaryBuilder: ProcessingSummary.Builder,
    ): Flow<FinalizeTranscriptionEvent> = flow(FinalizeTranscriptionUseCaseUpdateStatsClosure(summaryBuilder, this))

    private fun processSummary(
        summaryBuilder: ProcessingSummary.Builder,
        config: AudioProcessingConfig
    ): Flow<FinalizeTranscriptionEvent> = flow {
        // Set just before the final snapshot, so only the Summary event carries a completion time.
        val finishedAt = currentTimeMillis()
        summaryBuilder.setCompletedAt(finishedAt)

        // The step runs last, so this snapshot reflects every earlier step's result.
        emit(FinalizeTranscriptionEvent.Summary(summary = summaryBuilder.toSummary()))
    }
}
