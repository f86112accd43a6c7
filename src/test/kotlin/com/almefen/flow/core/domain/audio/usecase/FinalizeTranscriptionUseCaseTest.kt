/*
 * Tests the last stage of processing a recorded transcription, covering uploading the audio,
 * saving the session, updating stats and word usage, and the monthly word quota check. Each test
 * uses a fresh Fakes graph. It drives the real use cases over in-memory stores and then inspects
 * both the emitted events and the fake stores. The finalize helper runs enhancement before
 * finalization on one shared ProcessingSummary.Builder, so the summary carries the steps of both
 * stages.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.PCM_16K
import com.almefen.flow.core.domain.audio.entities.*
import com.almefen.flow.core.domain.audio.enums.ProcessingStep.*
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent.*
import com.almefen.flow.core.domain.values.NetworkError.NoInternet
import com.almefen.flow.core.domain.values.ProcessingError.*
import com.almefen.flow.core.domain.values.Result.*
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import kotlin.test.*

class FinalizeTranscriptionUseCaseTest {
    private val fakes = Fakes()
    // The summary's audioFilePath is expected to be the first argument, "s1.wav", and not the full
    // path. The 2.5 matches the transcription duration built in finalize.
    private val audio = AudioMetadata("s1.wav", "/recordings/s1.wav", 2.5, 80_000, PCM_16K)

    // Passing text = null sets a null transcription on the builder. This is the "no transcription"
    // case that later makes the session save fail.
    private fun finalize(upload: Boolean = true, text: String? = "fix the build") = runBlocking {
        val builder = ProcessingSummary.Builder().apply {
            setSessionId("s1")
            setTranscription(text?.let { Transcription(2.5, it, 3, 0.9, 0.0, emptyList(), null, "en", null) })
        }
        // Enhancement must run first, because it adds ENHANCEMENT to completedSteps and turns "fix
        // the build" into "Fix the build.", which is what the first test checks.
        fakes.get<EnhanceTranscriptionUseCase>()(builder).toList()
        // The 5 second timeout makes a flow that never completes fail the test instead of hanging
        // the run.
        withTimeout(5_000) { fakes.get<FinalizeTranscriptionUseCase>()(audio, builder, AudioProcessingConfig(upload)).toList() }
    }

    // single() throws unless exactly one Summary event was emitted, so every test also checks
    // that.
    private val List<FinalizeTranscriptionEvent>.summary get() = filterIsInstance<Summary>().single().summary

    @Test
    fun `finalizes - uploads, saves locally in privacy mode and updates stats and usage`() {
        val events = finalize()
        // Stats events are filtered out so this ordering check does not depend on where the stats
        // updates are interleaved. They are asserted on their own in the next line.
        assertEquals(listOf(Started::class, Upload.Started::class, Upload.Completed::class,
            SessionSave.Started::class, SessionSave.Completed::class, Summary::class), events.filter { it !is Stats }.map { it::class })
        assertEquals(listOf(Stats.Started("s1"), Stats.Completed("s1")), events.filterIsInstance<Stats>())
        val summary = events.summary
        assertEquals(listOf(ENHANCEMENT, UPLOAD, SESSION_SAVE), summary.completedSteps)
        assertEquals("s1.wav", summary.audioFilePath)
        assertEquals(listOf("user-1" to audio), fakes.audioFiles.uploaded)
        assertEquals(fakes.sessions.local["s1"], summary.transcriptionSession)
        assertEquals("Fix the build.", summary.transcriptionSession?.summary)
        assertTrue(fakes.sessions.remote.isEmpty())
        // The 3 and 2.5 come from the word count and duration of the Transcription built in
        // finalize.
        assertEquals(TranscriptionStats("user-1", 3, 2.5, 1), fakes.stats.local["user-1"])
        assertEquals(3, fakes.wordUsage.local?.monthlyWordsUsed)
    }

    @Test
    fun `without upload and privacy mode off - no Upload events and the session goes remote`() {
        // Privacy mode is turned off on the stored user. This is the case that sends the session
        // to the remote store instead of keeping it local only.
        fakes.users.local["auth-1"] = fakes.user.copy(privacyMode = false)
        val events = finalize(upload = false)
        assertTrue(events.none { it is Upload })
        assertNull(events.summary.audioFilePath)
        assertEquals(setOf("s1"), fakes.sessions.remote)
    }

    @Test
    fun `upload failure is recorded and the session still saved`() {
        fakes.audioFiles.failure = NoInternet
        val events = finalize()
        assertContains(events, Upload.Failed("s1", NoInternet))
        assertEquals(listOf(NoInternet), events.summary.errors)
        assertEquals(listOf(UPLOAD), events.summary.failedSteps)
        assertContains(events, SessionSave.Completed("s1"))
    }

    @Test
    fun `failed session save is reported`() {
        fakes.sessions.failure = NoInternet
        val events = finalize()
        assertContains(events, SessionSave.Failed("s1", NoInternet))
        assertFalse(events.summary.sessionSaved)
        assertEquals(listOf(SESSION_SAVE), events.summary.failedSteps)
    }

    @Test
    fun `without a transcription nothing is saved and stats are skipped`() {
        val events = finalize(text = null)
        assertContains(events, SessionSave.Failed("s1", TranscriptionNotFound))
        assertTrue(events.none { it is Stats })
        assertTrue(fakes.stats.remote.isEmpty())
    }

    @Test
    fun `monthly quota answers remaining words, fails when used up, reward words extend it`() = runBlocking {
        val quota = fakes.get<CheckMonthlyQuotaUseCase>()
        val usage = fakes.wordUsage.remote
        fakes.wordUsage.local = usage.copy(monthlyWordsUsed = 1_990)
        // The assertions imply a monthly limit of 2,000 words: 1,990 used leaves 10, and 2,000
        // used fails.
        assertEquals(Success(10), quota())
        fakes.wordUsage.local = usage.copy(monthlyWordsUsed = 2_000)
        assertEquals(Failure(MonthlyQuotaExceeded), quota())
        // The monthly words are past the limit here, but reward words remain: 500 − 100 = 400. The
        // answer is 400 and not a failure.
        fakes.wordUsage.local = usage.copy(monthlyWordsUsed = 2_100, rewardWordQuota = 500, rewardWordsUsed = 100)
        assertEquals(Success(400), quota())
    }
}
