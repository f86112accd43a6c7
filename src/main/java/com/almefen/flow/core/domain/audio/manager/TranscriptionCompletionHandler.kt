package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles completion or failure of the transcription collection job.
 *
 * Called when the transcription events flow completes (normally or due to exception).
 * Triggers finalization and ensures the audio job is cancelled.
 *
 * @param manager Parent that owns audio job and finalize logic.
 */
internal class TranscriptionCompletionHandler(
    private val manager: StreamTranscriptionManager
) : suspend (FlowCollector<GenerateTranscriptionEvent>, Throwable?) -> Unit {

    /**
     * Logs completion cause, calls [StreamTranscriptionManager.finalizeTranscription],
     * and cancels [StreamTranscriptionManager.audioJob] if still active.
     *
     * @param cause Error if the flow failed, null if it completed normally.
     */
    override suspend operator fun invoke(
        it: FlowCollector<GenerateTranscriptionEvent>,
        cause: Throwable?
    ) {
        manager.verbose { "Transcription job completed with cause: $cause" }
        // Finalization runs whatever the cause, so normal completion and failure both end the same
        // way.
        manager.finalizeTranscription()

        // The audio job is cancelled, and the cancellation logged, only while it is still active.
        if (manager.audioJob?.isActive == true) {
            manager.verbose { "Cancelling audio job after transcription completed" }
            manager.audioJob?.cancel()
        }
    }
}
