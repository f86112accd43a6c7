package com.almefen.flow.core.domain.audio.manager

import kotlinx.coroutines.CoroutineScope

/**
 * Cancels the audio recording job once the recording has completed.
 *
 * @param manager Parent that owns the audio job.
 */
internal class AudioJobCanceller(
    private val manager: StreamTranscriptionManager
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used. Nothing happens while audioJob is null.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.verbose { "Cancelling audio job after recording completed" }
        manager.audioJob?.cancel()
    }
}
