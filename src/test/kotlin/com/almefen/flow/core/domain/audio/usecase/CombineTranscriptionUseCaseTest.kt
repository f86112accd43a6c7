/*
 * Checks that the use case merges speech-to-text frames into one transcription and fails on an
 * empty list.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.frame
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.get
import org.junit.jupiter.api.Test
import kotlin.test.*

class CombineTranscriptionUseCaseTest {
    private val combine = Fakes().get<CombineTranscriptionUseCase>()

    @Test
    fun `frames combine with length-weighted confidence, skipping blanks, joining translations and taking the main speaker`() {
        val result = combine(listOf(
            frame("hello", true, speaker = 1, translation = "bonjour").copy(confidence = 0.5),
            frame(" ", true, speaker = 1).copy(confidence = 0.0),
            frame("big world", true, speaker = 2, translation = "grand monde").copy(confidence = 1.0),
            frame("ok", true, speaker = 2).copy(confidence = 1.0),
        )).get()
        assertEquals("hello big world ok", result.transcript)
        // Confidence is weighted by text length and blank frames are skipped: "hello" counts 5
        // characters at 0.5, "big world" 9 at 1.0 and "ok" 2 at 1.0. That gives (2.5 + 9 + 2) / 16
        // = 0.84375.
        assertEquals((0.5 * 5 + 9 + 2) / 16, result.confidence, 1e-9)
        // Words come from splitting the joined text on spaces, which gives four.
        assertEquals(listOf("hello", "big", "world", "ok"), result.words.map { it.word })
        assertEquals(4, result.wordsCount)
        assertEquals(1.5, result.duration, 1e-9)
        // Translations join with spaces, and frames without one add nothing.
        assertEquals("bonjour grand monde", result.translation)
        // Speaker 2 has two non-blank frames and 11 characters, against one frame and 5 characters
        // for speaker 1.
        assertEquals(2, result.speaker)
    }

    @Test
    fun `no frames is an empty transcription`() {
        // An empty frame list is a failure, not an empty success.
        assertEquals(Result.Failure(ProcessingError.EmptyTranscription), combine(emptyList()))
    }
}
