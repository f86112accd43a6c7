/*
 * Wraps an audio event flow as a cold flow of transcription events.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps audio events to transcription events.
 */
class AudioToTranscriptionFlow(
    private val source: Flow<AudioEvent>
) : Flow<GenerateTranscriptionEvent> {
    override suspend fun collect(collector: FlowCollector<GenerateTranscriptionEvent>) {
        // Each collect call collects the source again and converts every event through a new
        // AudioToTranscriptionCollector.
        source.collect(AudioToTranscriptionCollector(collector))
    }
}
