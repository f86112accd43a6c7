/*
 * Merges a list of transcription frames into one Transcription wrapped in a Result. invoke rejects
 * an empty list, then delegates to combine and turns any exception except cancellation into an
 * UnknownError failure. combine passes a lone frame, or the first frame when all transcripts are
 * blank, straight through toTranscription. Otherwise it joins the non-blank frames' text with
 * spaces and aggregates their confidence, timing, words, speaker, language and translation.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.UnknownError
import java.util.concurrent.CancellationException

/**
 * Use case for combining multiple transcription frames into a single transcription
 */
class CombineTranscriptionUseCase() {

    /**
     * Combine multiple transcription frames into a single transcription
     */
    operator fun invoke(frames: List<TranscriptionFrame>): Result<Transcription> {
        if (frames.isEmpty()) {
            return Result.Failure(ProcessingError.EmptyTranscription)
        }

        return try {
            Result.Success(combine(frames))
        } catch (cancellation: CancellationException) {
            // Rethrown so cancellation is not swallowed into a Failure and keeps propagating to
            // the caller.
            throw cancellation
        } catch (throwable: Throwable) {
            Result.Failure(UnknownError(throwable))
        }
    }

    private fun combine(frames: List<TranscriptionFrame>): Transcription {
        // A single frame is converted as is, even when its transcript is blank.
        if (frames.size == 1) {
            val frame = frames.first()
            return toTranscription(frame)
        }

        val validFrames = frames.filter { frame -> frame.transcript.isNotBlank() }

        // When every frame is blank, the first frame's metadata is kept rather than producing
        // empty aggregates.
        if (validFrames.isEmpty()) {
            val frame = frames.first()
            return toTranscription(frame)
        }

        // Combine text
        val transcriptBuilder = StringBuilder()
        var totalWeightedConfidence = 0.0
        var totalLength = 0

        validFrames.forEach { frame ->
            if (transcriptBuilder.isNotEmpty()) {
                transcriptBuilder.append(" ")
            }
            transcriptBuilder.append(frame.transcript)
            val frameLength = frame.transcript.length
            // Confidence is weighted by transcript length, and a missing confidence counts as
            // zero; e.g. 0.9 over 10 chars and 0.5 over 30 chars gives (9 + 15) / 40 = 0.6.
            totalWeightedConfidence += (frame.confidence ?: 0.0) * frameLength.toDouble()
            totalLength += frameLength
        }

        // Calculate weighted average confidence
        val confidence = if (totalLength > 0) totalWeightedConfidence / totalLength else 0.0

        // Sum durations
        val duration = validFrames.mapNotNull { it.duration }.sum()

        // Get earliest start time
        val startTime = validFrames.mapNotNull { it.startTime }.minOrNull() ?: 0.0

        // Combine words
        val words = validFrames.flatMap { it.words }
        val wordsCount = words.size

        // Combine translations
        val translation = frames.mapNotNull { it.translation?.text }
            .filter { it.isNotBlank() }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")

        // Find most common speaker
        val speaker = validFrames.mapNotNull { it.speaker }
            .groupingBy { it }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key

        // Detect language from first valid frame that has one
        val language = validFrames.firstOrNull { it.language != null }?.language

        // Translations come from all frames, not only non-blank ones, and are joined with spaces
        // or left null if none has text.
        return Transcription(
            duration = duration,
            transcript = transcriptBuilder.toString(),
            wordsCount = wordsCount,
            confidence = confidence,
            startTime = startTime,
            words = words,
            speaker = speaker,
            language = language,
            translation = translation
        )
    }

    /**
     * Missing duration, confidence and start time default to 0.0 here, matching the defaults used
     * when combining.
     */
    private fun toTranscription(frame: TranscriptionFrame): Transcription = Transcription(
        duration = frame.duration ?: 0.0,
        transcript = frame.transcript,
        wordsCount = frame.words.size,
        confidence = frame.confidence ?: 0.0,
        startTime = frame.startTime ?: 0.0,
        words = frame.words,
        speaker = frame.speaker,
        language = frame.language,
        translation = frame.translation?.text
    )

}
