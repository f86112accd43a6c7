/*
 * Turns one microphone capture into a file plus a stream of events. Nothing happens until the flow
 * from start is collected. Collecting it opens the file, copies each recorder chunk into the file
 * and onward as data and level events, and when the recorder's flow completes it records the
 * file's metadata in audio. start and stop meet through the finished deferred: stop halts the
 * recorder, then waits for the collecting side to close the file.
 */
package com.almefen.flow.core.domain.audio.service

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import kotlin.math.abs

/**
 * Records one session from a microphone into a file, reporting the audio as [AudioEvent]s.
 */
class AudioRecordingSession(
    private val recorder: AudioRecorder,
    private val fileWriter: AudioFileWriter,
    private val soundPlayer: RecordingSoundPlayer,
) {
    /**
     * Read both before the start sound and before the stop sound, so a change during a recording
     * still affects its stop sound.
     */
    @Volatile
    private var soundEnabled = true

    /**
     * Set by each collection of start; null until the first one, and again after cleanup, so stop
     * then returns without waiting.
     */
    @Volatile
    private var finished: CompletableDeferred<Unit>? = null

    /** The finished recording's file, or a failure while no recording has finished. */
    @Volatile
    var audio: Result<AudioMetadata> = Result.Failure(AudioError.RecordingNotStarted)
        private set

    fun setSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun start(sessionId: String, microphoneId: String): Flow<AudioEvent> = flow {
        val format = recorder.audioFormat(microphoneId)
        // A fresh deferred for every collection, so stop waits on the latest recording only.
        val done = CompletableDeferred<Unit>().also { finished = it }
        audio = Result.Failure(AudioError.RecordingNotStarted)
        var fileOpen = false
        var size = 0L
        try {
            if (soundEnabled) soundPlayer.playStartSound()
            val path = fileWriter.open(sessionId, format)
            fileOpen = true
            emit(AudioEvent.RecordingStarted)
            // Suspends until the recorder's flow completes, which happens after recorder.stop; a
            // failure there skips everything below up to the finally block.
            recorder.record(microphoneId).collect { chunk ->
                fileWriter.write(chunk)
                size += chunk.size
                emit(AudioEvent.AudioData(chunk))
                emit(AudioEvent.AmplitudeChanged(amplitude(chunk, format)))
            }
            fileWriter.close()
            fileOpen = false
            // Duration comes from the bytes written, e.g. 640 bytes at 16 kHz mono 16-bit (32000
            // bytes a second) gives 0.02 s.
            audio = Result.Success(
                AudioMetadata(
                    name = File(path).name,
                    path = path,
                    duration = size.toDouble() / format.bytesPerSecond,
                    size = size,
                    format = format,
                )
            )
            // Completed as soon as audio is set, so a waiting stop can return before the stop
            // sound plays and before RecordingStopped is emitted.
            done.complete(Unit)
            if (soundEnabled) soundPlayer.playStopSound()
            emit(AudioEvent.RecordingStopped)
        } finally {
            // Closes the file only when the normal path did not, and completes the deferred on
            // failure or cancellation so stop never waits forever.
            if (fileOpen) fileWriter.close()
            done.complete(Unit)
        }
    }

    /** Stops the microphone and waits until the recording's file is finished. */
    suspend fun stop(sessionId: String) {
        recorder.stop()
        finished?.await()
    }

    /**
     * Does not wait for the file; a later stop with no new start returns at once.
     */
    fun cleanup() {
        recorder.stop()
        finished = null
        audio = Result.Failure(AudioError.RecordingNotStarted)
    }

    /** Peak level of a chunk of little-endian 16-bit samples, from 0 to 1. */
    private fun amplitude(chunk: ByteArray, format: AudioFormat): Float {
        // Any format other than 16-bit reports a level of 0.
        if (format.bitsPerSample != 16) return 0f
        var peak = 0
        // Walks byte pairs; an odd trailing byte is skipped and an empty chunk gives 0.
        for (i in 0 until chunk.size - 1 step 2) {
            // The low byte is masked to stay unsigned, while the high byte keeps its sign. For
            // -16000, 0x80 and 0xC1 give -16000 back after toShort.
            val sample = (chunk[i].toInt() and 0xFF) or (chunk[i + 1].toInt() shl 8)
            peak = maxOf(peak, abs(sample.toShort().toInt()))
        }
        // -16000 gives 16000/32767, about 0.49; only -32768 exceeds 1 and is capped.
        return (peak / Short.MAX_VALUE.toFloat()).coerceAtMost(1f)
    }
}
