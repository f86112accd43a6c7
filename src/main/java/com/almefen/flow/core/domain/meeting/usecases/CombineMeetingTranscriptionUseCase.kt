/*
 * Turns transcription frames into labelled speaker paragraphs, and fails when nothing usable
 * remains.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result

/**
 * Joins the final frames of a meeting into one text, a paragraph each time the speaker changes.
 */
class CombineMeetingTranscriptionUseCase() {

    operator fun invoke(frames: List<TranscriptionFrame>): Result<String> {
        // Interim frames and whitespace-only transcripts are dropped, so they never start or
        // extend a paragraph.
        val finalFrames = frames.filter { it.isFinal && it.transcript.isNotBlank() }
        if (finalFrames.isEmpty()) {
            return Result.Failure(ProcessingError.EmptyTranscription)
        }

        val paragraphs = mutableListOf<Pair<Int?, StringBuilder>>()
        finalFrames.forEach { frame ->
            val last = paragraphs.lastOrNull()
            // Only adjacent frames from one speaker merge, joined by a space; a speaker who
            // returns later opens a new paragraph, and null speakers merge with each other.
            if (last != null && last.first == frame.speaker) {
                last.second.append(' ').append(frame.transcript.trim())
            } else {
                paragraphs += frame.speaker to StringBuilder(frame.transcript.trim())
            }
        }

        // Speaker 0 prints as "Speaker 1:", paragraphs with a null speaker get no label, and a
        // blank line separates paragraphs.
        return Result.Success(
            paragraphs.joinToString("\n\n") { (speaker, text) ->
                if (speaker != null) "Speaker ${speaker + 1}: $text" else text.toString()
            }
        )
    }
}
