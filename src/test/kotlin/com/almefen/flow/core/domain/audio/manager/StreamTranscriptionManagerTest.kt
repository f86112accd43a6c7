/*
 * Drives the streaming transcription manager end to end against a fake recorder, speech-to-text,
 * file writer, sounds and microphone list. Each session emits Started first. A stop yields the
 * combined final text and the recorded file's metadata, and cancel discards the results. Failures
 * from speech-to-text, the recorder or a missing microphone end in Failed. The `session` helper
 * holds even-numbered speech-to-text replies until a segment or failure has been seen and then
 * runs an action on the second Recording event. This fixes the order of replies and stop.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.PCM_16K
import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent.*
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.frame
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.UnknownError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import java.io.IOException
import kotlin.test.*

class StreamTranscriptionManagerTest {
    private val fakes = Fakes()
    private val manager by lazy { fakes.get<StreamTranscriptionManager>() }

    /** Runs session [id], holding chunk 2 until speech-to-text answered, then does [act]; returns its events. */
    private fun session(id: String = "s1", act: suspend () -> Unit = { manager.stop(id) }) = runBlocking {
        val heard = CompletableDeferred<Unit>()
        // The current responder is captured before it is replaced, so a responder a test set
        // beforehand is still used and the wrapper does not call itself.
        val respond = fakes.speechToText.respond
        // Even-numbered requests block the calling thread until `heard` completes, so the reply to
        // chunk 2 waits until a result for chunk 1 has been emitted.
        fakes.speechToText.respond = { n -> if (n % 2 == 0) runBlocking { heard.await() }; respond(n) }
        // Bounds the whole session at 5 seconds so a flow that never ends fails the test instead
        // of hanging.
        withTimeout(5_000) {
            var chunks = 0
            manager.start(id).onEach {
                // Completes on the first segment or failure. Later calls to `complete` have no
                // effect.
                if (it is TranscriptionSegment || it is Failed) heard.complete(Unit)
                // The action is launched in a child coroutine so that collection keeps draining
                // events while stop or cancel runs.
                if (it == Recording && ++chunks == 2) launch { act() }
            }.toList()
        }
    }

    private fun List<GenerateTranscriptionEvent>.completed() = filterIsInstance<TranscriptionCompleted>()

    @Test
    fun `a stopped session ends with the combined final text and the recorded file`() {
        val events = session()
        val bytes = fakes.recorder.chunks.sumOf { it.size }.toLong()
        val done = events.completed().single()
        assertEquals(Started, events.first())
        assertEquals("chunk 1 chunk 2", done.transcription.transcript)
        // Duration is bytes divided by 32,000 per second; for example, 64,000 bytes give 2.0
        // seconds.
        assertEquals(AudioMetadata("s1.wav", "/recordings/s1.wav", bytes / 32_000.0, bytes, PCM_16K), done.audioMetadata)
        // Each recorded chunk is sent to speech-to-text unchanged and in order.
        assertEquals(fakes.recorder.chunks.map { it.toList() }, fakes.speechToText.received.map { it.toList() })
        // The written file is all the chunks joined in order.
        assertContentEquals(fakes.recorder.chunks.reduce(ByteArray::plus), fakes.fileWriter.file.toByteArray())
        // There is one amplitude per chunk: 8,000 and 16,000 divided by 32,767, for example about
        // 0.244 for the first.
        assertEquals(listOf(8_000 / 32_767f, 16_000 / 32_767f), events.filterIsInstance<AmplitudeChanged>().map { it.amplitude })
        // The start sound, stop sound and file close each happen exactly once.
        assertEquals(listOf(1, 1, 1), listOf(fakes.sounds.started, fakes.sounds.stopped, fakes.fileWriter.closed))
        assertTrue(events.none { it is Failed })
    }

    @Test
    fun `cancel discards the segments and closes the file without sounds when they are off`() {
        // Interaction sounds are turned off on the user stored under its auth id.
        fakes.users.local[fakes.user.authId] = fakes.user.copy(interactionSounds = false)
        val events = session { manager.cancel() }
        assertTrue(RecordingCancelled in events)
        assertTrue(events.completed().isEmpty())
        // Neither sound plays, but the file is still closed once.
        assertEquals(listOf(0, 0, 1), listOf(fakes.sounds.started, fakes.sounds.stopped, fakes.fileWriter.closed))
    }

    @Test
    fun `a session with only blank or interim frames ends without a transcription`() {
        // Every chunk answers with a blank final frame and an interim frame. Only the interim text
        // becomes a segment, so no final text exists to complete with.
        fakes.speechToText.respond = { listOf(Result.Success(frame(" ", true)), Result.Success(frame("chunk", false))) }
        val events = session()
        val segments = events.filterIsInstance<TranscriptionSegment>().map { it.segment }
        assertEquals(listOf("chunk", "chunk"), segments.map { it.transcript })
        assertTrue(segments.none { it.isFinal })
        assertTrue(events.none { it is TranscriptionCompleted || it is Failed })
    }

    @Test
    fun `a speech-to-text failure is reported as Failed`() {
        // Every reply fails. The failure may be reported more than once, so the check compares the
        // distinct values.
        fakes.speechToText.respond = { listOf(Result.Failure(ProcessingError.TranscriptionFailed)) }
        val events = session()
        assertEquals(setOf(Failed(ProcessingError.TranscriptionFailed)), events.filterIsInstance<Failed>().toSet())
        assertTrue(events.completed().isEmpty())
    }

    @Test
    fun `a recorder exception ends the session in Failed`() {
        val failure = IOException("mic unplugged")
        fakes.recorder.failure = failure
        // The action is empty because the recorder's IOException ends the session itself. The
        // IOException arrives wrapped in UnknownError, and the file is still closed.
        val events = session { }
        assertEquals(Failed(UnknownError(failure)), events.filterIsInstance<Failed>().single())
        assertTrue(events.completed().isEmpty())
        assertEquals(1, fakes.fileWriter.closed)
    }

    @Test
    fun `stop returns when the recording's file could not be opened`() = runBlocking {
        fakes.fileWriter.openFailure = IOException("disk full")
        val recording = fakes.get<AudioRecordingSession>()
        // Opening the file throws from the flow, yet stop must still return within a second.
        // Nothing was opened, so nothing is closed.
        assertFailsWith<IOException> { recording.start("s1", "mic-1").toList() }
        withTimeout(1_000) { recording.stop("s1") }
        assertEquals(0, fakes.fileWriter.closed)
    }

    @Test
    fun `a session without any microphone fails before recording`() {
        // With no microphones, the events are only Started and one Failed, and the recorder is
        // never asked to use a microphone.
        fakes.microphones.available.clear()
        val events = session()
        assertEquals(Started, events.first())
        assertIs<Failed>(events.single { it != Started })
        assertTrue(fakes.recorder.microphonesUsed.isEmpty())
    }

    @Test
    fun `the selected microphone falls back to the default, and fails when there is none`() = runBlocking {
        val selected = fakes.get<GetSelectedMicrophoneUseCase>()
        // A selected microphone that is not available falls back to the first available one. With
        // an empty list the result is MicrophoneNotFound.
        fakes.config.local = LocalConfig(selectedMic = "gone")
        assertEquals(Result.Success(fakes.microphones.available.first()), selected())
        fakes.microphones.available.clear()
        assertEquals(Result.Failure(AudioError.MicrophoneNotFound), selected())
    }

    @Test
    fun `a local config change makes the next session use the newly selected microphone`() {
        val update = fakes.get<UpdateLocalConfigUseCase>()
        session()
        // The config change can reach the manager after a delay, so up to 50 sessions are run
        // until one records from mic-2. The first session used mic-1.
        for (i in 1..50) {
            runBlocking { update(LocalConfig(selectedMic = "mic-2")) }
            session("s$i")
            if (fakes.recorder.microphonesUsed.last() == "mic-2") break
        }
        assertEquals("mic-1", fakes.recorder.microphonesUsed.first())
        assertEquals("mic-2", fakes.recorder.microphonesUsed.last())
    }
}
