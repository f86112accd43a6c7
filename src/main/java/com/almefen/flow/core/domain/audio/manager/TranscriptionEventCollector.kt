package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Forwards transcription events to the event channel and cancels the audio job when recording completes.
 *
 * This collector is responsible for passing transcription events to the manager's event channel.
 * When it receives [GenerateTranscriptionEvent.RecordingCompleted], it forwards the completion
 * event and then launches the cancellation of the audio recording job.
 *
 * @param manager Parent that owns event channel and internal scope for job management
 */
internal class TranscriptionEventCollector(
    private val manager: StreamTranscriptionManager
) : FlowCollector<GenerateTranscriptionEvent> {

    override suspend fun emit(value: GenerateTranscriptionEvent) {
        // A null channel drops the event, yet cancellation below still runs. Sending first
        // delivers RecordingCompleted before the audio job is cancelled.
        manager.eventChannel?.send(value)

        if (value == GenerateTranscriptionEvent.RecordingCompleted) {
            manager.verbose { "RecordingCompleted emitted — cancelling audio job" }
            // Launched in internalScope, not awaited, so emit returns without waiting for
            // cancellation.
            manager.internalScope.launch(block = AudioJobCanceller(manager))
        }
    }
}
