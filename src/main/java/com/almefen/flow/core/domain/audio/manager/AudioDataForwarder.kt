package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.service.AudioEvent

/**
 * Handles audio events received from the recording service.
 * Forwards audio data to the speech-to-text repository for processing.
 */
internal class AudioDataForwarder(
    private val manager: StreamTranscriptionManager
) : suspend (AudioEvent) -> Unit {

    /**
     * Processes an incoming audio event.
     * Forwards audio data chunks to the speech-to-text repository for transcription.
     * Other event types are ignored.
     *
     * @param value The audio event to process
     */
    override suspend operator fun invoke(value: AudioEvent) {
        // Only AudioData chunks reach the speech-to-text repository, in the order they arrive;
        // start, stop and amplitude events are dropped here.
        when (value) {
            is AudioEvent.AudioData -> {
                manager.verbose { "Audio data received ${value.data.size}" }
                manager.speechToTextRepository.sendAudio(value.data)
            }

            else -> {}
        }
    }

}
