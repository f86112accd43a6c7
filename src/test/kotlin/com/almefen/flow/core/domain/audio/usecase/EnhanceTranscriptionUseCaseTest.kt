/*
 * Checks the enhancement use case. It emits Started and then Completed or Failed for the session,
 * and it builds the system prompt from the fallback or a stored template with a language
 * instruction and the personal context. Short text skips the AI, and in translation mode the
 * translation is preferred. Steps and errors are recorded in the summary. The `enhance` helper
 * fills a summary builder with a session id and optional transcription, collects every event and
 * returns them with the summary.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.audio.entities.*
import com.almefen.flow.core.domain.audio.enums.ProcessingContext.*
import com.almefen.flow.core.domain.audio.enums.ProcessingContext.Companion.buildFallbackSystemPrompt
import com.almefen.flow.core.domain.audio.enums.ProcessingStep.ENHANCEMENT
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent.*
import com.almefen.flow.core.domain.values.NetworkError.Timeout
import com.almefen.flow.core.domain.values.ProcessingError.TranscriptionNotFound
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.*

class EnhanceTranscriptionUseCaseTest {
    private val fakes = Fakes()

    private fun enhance(text: String?, translation: String? = null) = runBlocking {
        // A null text leaves the transcription unset on the builder.
        val builder = ProcessingSummary.Builder().apply {
            setSessionId("s1")
            setTranscription(text?.let { Transcription(1.0, it, 0, 0.9, 0.0, emptyList(), null, "en", translation) })
        }
        // The use case writes steps, errors and results into the builder, so the summary is read
        // only after collection has finished.
        fakes.get<EnhanceTranscriptionUseCase>()(builder).toList() to builder.toSummary()
    }

    @Test
    fun `enhances with the fallback prompt in English plus the personal context`() {
        // The personal context is looked up by the user id, user-1.
        fakes.personalization.contexts["user-1"] = "Ada writes Kotlin."
        val (events, summary) = enhance("fix the build")
        assertEquals(Started("s1"), events.first())
        assertEquals("Fix the build.", (events.last() as Completed).enhanced.enhanced)
        val prompt = fakes.aiText.prompts.single()
        assertEquals("fix the build", prompt.userPrompt)
        // The expected prompt is the fallback prompt with its placeholder set to English, then a
        // blank line and the personal context.
        val system = buildFallbackSystemPrompt().replace("{language_instruction}", "Output in English")
        assertEquals("$system\n\nAda writes Kotlin.", prompt.systemPrompt)
        assertEquals(listOf(ENHANCEMENT), summary.completedSteps)
    }

    @Test
    fun `text under three words passes through without the AI`() {
        // "hello world" has two words, so it comes back unchanged under category GENERAL and no
        // prompt is sent.
        val same = EnhancedTranscription("hello world", "hello world", "GENERAL")
        assertEquals(Completed("s1", same, "hello world"), enhance("hello world").first.last())
        assertTrue(fakes.aiText.prompts.isEmpty())
    }

    @Test
    fun `missing or blank transcription fails with TranscriptionNotFound`() {
        // Null and whitespace-only text both fail and mark the step as failed. Each call builds a
        // fresh summary, but the fakes are shared.
        for (text in listOf(null, "  ")) {
            val (events, summary) = enhance(text)
            assertEquals(Failed("s1", TranscriptionNotFound), events.last())
            assertEquals(listOf(ENHANCEMENT), summary.failedSteps)
        }
        assertTrue(fakes.aiText.prompts.isEmpty())
    }

    @Test
    fun `translation mode prefers the translation and falls back to the transcript`() {
        // With translation enabled, the original is the translation when there is one, and that
        // text is also what the AI receives. Otherwise the transcript is used.
        fakes.config.local = fakes.config.local.copy(enableTranslation = true)
        assertEquals("hello to everyone", (enhance("bonjour à tous", "hello to everyone").first.last() as Completed).original)
        assertEquals("hello to everyone", fakes.aiText.prompts.last().userPrompt)
        assertEquals("bonjour à tous", (enhance("bonjour à tous").first.last() as Completed).original)
    }

    @Test
    fun `stored SMART template gets the target language and no blank context`() {
        // With both flags on, the SMART template is picked over FORMAT_ONLY. Its placeholder gets
        // the fr language instruction, and the blank personal context is not appended.
        fakes.config.local = fakes.config.local.copy(aiEnhancement = true, smartFormat = true)
        fakes.prompts.templates[SMART] = PromptTemplate(SMART, "Smart: {language_instruction}")
        fakes.prompts.templates[FORMAT_ONLY] = PromptTemplate(FORMAT_ONLY, "Format")
        fakes.users.local["auth-1"] = fakes.user.copy(translationTargetLanguage = "fr")
        fakes.personalization.contexts["user-1"] = " "
        enhance("fix the build")
        assertEquals("Smart: Output in language code: fr (maintain technical terms in English if needed)",
            fakes.aiText.prompts.single().systemPrompt)
    }

    @Test
    fun `AI failure fails and is recorded in the summary`() {
        // A Timeout from the AI gives a Failed event and is stored as the summary's error. The
        // step is marked failed and no enhanced transcription is set.
        fakes.aiText.failure = Timeout
        val (events, summary) = enhance("fix the build")
        assertEquals(Failed("s1", Timeout), events.last())
        assertEquals(listOf(Timeout), summary.errors)
        assertEquals(listOf(ENHANCEMENT), summary.failedSteps)
        assertNull(summary.enhancedTranscription)
    }
}
