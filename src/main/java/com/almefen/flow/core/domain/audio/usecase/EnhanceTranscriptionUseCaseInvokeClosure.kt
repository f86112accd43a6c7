/*
 * Runs the enhancement step of audio processing as a suspending function that emits events into a
 * flow collector. It picks the text from the transcription held in a shared
 * ProcessingSummary.Builder, then either fails, passes short text through unchanged, or sends it
 * through prompt generation and the AI text repository. Each outcome is recorded in the builder,
 * as an error plus a failed step or as an enhanced result plus a completed step, before the
 * matching event is emitted. Started is always emitted first, and exactly one Completed or Failed
 * follows it.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess

import kotlinx.coroutines.flow.FlowCollector

/**
 * Enhances the transcription using the AI text repository.
 *
 * Flow:
 * 1. Check config for translation mode
 * 2. Generate the prompt via GeneratePromptUseCase
 * 3. Enhance the text via AITextRepository
 * 4. Emit Completed with EnhancedTranscription, or Failed on error
 */
@Suppress("StringLiteralDuplication")
internal class EnhanceTranscriptionUseCaseInvokeClosure(
    private val summaryBuilder: ProcessingSummary.Builder,
    private val useCase: EnhanceTranscriptionUseCase,
) : suspend (FlowCollector<EnhanceTranscriptionEvent>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<EnhanceTranscriptionEvent>) {
        // The session id is read once so that every event from this run carries the same id.
        val sessionId = summaryBuilder.getSessionId()
        collector.emit(EnhanceTranscriptionEvent.Started(sessionId))

        // The local config's enableTranslation flag decides which field of the builder's
        // transcription is used as the input text.
        val localConfig = useCase.getLocalConfigUseCase().get()
        val englishTranscription = if (!localConfig.enableTranslation) {
            // Translation disabled: use transcript
            summaryBuilder.getTranscription()?.transcript
        } else {
            // Translation enabled: prefer the translation field, fall back to transcript
            summaryBuilder.getTranscription()?.translation
                ?: summaryBuilder.getTranscription()?.transcript
        }

        // Null and whitespace-only text are treated alike and end the run as
        // TranscriptionNotFound.
        if (englishTranscription == null || englishTranscription.isBlank()) {
            val error = ProcessingError.TranscriptionNotFound
            summaryBuilder.addError(error)
            summaryBuilder.addFailedStep(ProcessingStep.ENHANCEMENT)
            collector.emit(EnhanceTranscriptionEvent.Failed(sessionId, error))
            useCase.debug { "Transcription not found: $englishTranscription" }
            return
        }

        // Splits on single spaces only, so "hello world" counts as 2 words and skips enhancement.
        val wordCount = englishTranscription.split(" ").size
        if (wordCount < 3) {
            // Short text is stored unchanged as both original and enhanced, with category GENERAL,
            // and is marked as completed without calling the repository.
            val enhancedTranscription = EnhancedTranscription(
                original = englishTranscription,
                enhanced = englishTranscription,
                category = "GENERAL",
            )
            summaryBuilder.setEnhancedTranscription(enhancedTranscription)
            summaryBuilder.addCompletedStep(ProcessingStep.ENHANCEMENT)
            collector.emit(EnhanceTranscriptionEvent.Completed(sessionId, enhancedTranscription, englishTranscription))
            useCase.debug { "Transcription too short to enhance: $englishTranscription" }
            return
        }

        useCase.debug { "Enhancing transcription with Groq: $englishTranscription" }

        // flatMap calls the repository only if prompt generation succeeded; a prompt failure
        // reaches onFailure unchanged.
        val result = useCase.generatePromptUseCase(englishTranscription).flatMap { prompts ->
            useCase.aiTextRepository.enhanceTranscription(prompts)
        }

        result.onSuccess { enhancedResult ->
            summaryBuilder.setEnhancedTranscription(enhancedResult)
            summaryBuilder.addCompletedStep(ProcessingStep.ENHANCEMENT)
            collector.emit(EnhanceTranscriptionEvent.Completed(sessionId, enhancedResult, englishTranscription))
        }.onFailure { failure ->
            summaryBuilder.addError(failure)
            summaryBuilder.addFailedStep(ProcessingStep.ENHANCEMENT)
            collector.emit(EnhanceTranscriptionEvent.Failed(sessionId, failure))
        }
    }
}
