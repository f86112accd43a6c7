package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.values.UnknownError

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors during audio recording start.
 *
 * Called when the audio flow collection throws an exception.
 * Maps the error into a failure event, logs it, and cleans up resources.
 *
 * @param manager Parent that owns event channel and cleanup.
 */
internal class RecordingErrorHandler(
    private val manager: StreamTranscriptionManager
) : suspend (FlowCollector<AudioEvent>, Throwable) -> Unit {

    /**
     * Logs the error, sends a failure event, and calls [StreamTranscriptionManager.cleanup].
     *
     * @param it The collector of the failed audio flow.
     * @param error The exception thrown during recording.
     */
    override suspend operator fun invoke(
        it: FlowCollector<AudioEvent>,
        error: Throwable
    ) {
        manager.verbose { "Error starting recording: $error" }

        // trySend never suspends. If the channel is null, full or closed, the failure event is
        // dropped and cleanup still runs.
        manager.eventChannel?.trySend(
            GenerateTranscriptionEvent.Failed(UnknownError(error))
        )
        manager.cleanup()
    }
}
