/*
 * Events of a recording: start, stop, a raw audio chunk, or a new amplitude.
 */
package com.almefen.flow.core.domain.audio.service

sealed interface AudioEvent {
    data object RecordingStarted : AudioEvent
    data object RecordingStopped : AudioEvent
    class AudioData(val data: ByteArray) : AudioEvent
    data class AmplitudeChanged(val amplitude: Float) : AudioEvent
}
