/*
 * Turns each recording event into the matching transcription event and passes it straight to the
 * wrapped collector, one output per input, with no buffering or filtering.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps audio events to transcription events and emits them to the given collector.
 */
class AudioToTranscriptionCollector(
    private val collector: FlowCollector<GenerateTranscriptionEvent>
) : FlowCollector<AudioEvent> {
    override suspend fun emit(value: AudioEvent) {
        // The when has no else branch, so it must cover every AudioEvent case. Only
        // AmplitudeChanged carries a value across; audio bytes become a plain Recording marker.
        collector.emit(
            when (value) {
                is AudioEvent.RecordingStarted -> GenerateTranscriptionEvent.RecordingStarted
                is AudioEvent.RecordingStopped -> GenerateTranscriptionEvent.RecordingCompleted
                is AudioEvent.AudioData -> GenerateTranscriptionEvent.Recording
                is AudioEvent.AmplitudeChanged -> GenerateTranscriptionEvent.AmplitudeChanged(amplitude = value.amplitude)
            }
        )
    }
}
