package com.almefen.flow.core.domain.audio.service

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import kotlinx.coroutines.flow.Flow

/**
 * The platform's microphone capture, handed in by the caller.
 */
interface AudioRecorder {
    /** Format of the chunks that [record] emits for this microphone. */
    fun audioFormat(microphoneId: String): AudioFormat

    /** Captures PCM chunks from the microphone; the flow completes once [stop] is called. */
    fun record(microphoneId: String): Flow<ByteArray>

    fun stop()
}
