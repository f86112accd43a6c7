/*
 * Records word and duration stats for a finished transcription and reports progress as events on a
 * flow collector. It reads the session id and transcription from a shared summary builder, then
 * calls two update use cases reached through the owning use case. Started is emitted before the
 * updates and Completed or Failed after, based on the combined result.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class FinalizeTranscriptionUseCaseUpdateStatsClosure(
    private val summaryBuilder: ProcessingSummary.Builder,
    private val useCase: FinalizeTranscriptionUseCase
) : suspend (FlowCollector<FinalizeTranscriptionEvent>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FinalizeTranscriptionEvent>) {
        val sessionId = summaryBuilder.getSessionId()
        val transcription = summaryBuilder.getTranscription()
        val wordsCount = transcription?.wordsCount
        val duration = transcription?.duration

        // Without a transcription there are no stats to record
        if (wordsCount == null || duration == null) return

        // Started is emitted only after the null check, so a session without stats emits no stats
        // events.
        collector.emit(FinalizeTranscriptionEvent.Stats.Started(sessionId = sessionId))
        val result = useCase.updateTranscriptionStatsUseCase(
            words = wordsCount,
            duration = duration
        ).flatMap {
            // The word usage update runs only if the stats update succeeded, so a failure in
            // either step reaches the Failed branch.
            useCase.updateWordUsageUseCase(wordsCount)
        }

        result.onSuccess {
            collector.emit(FinalizeTranscriptionEvent.Stats.Completed(sessionId = sessionId))
        }.onFailure { error ->
            collector.emit(
                FinalizeTranscriptionEvent.Stats.Failed(
                    sessionId = sessionId,
                    error = error
                )
            )
        }
    }
}
