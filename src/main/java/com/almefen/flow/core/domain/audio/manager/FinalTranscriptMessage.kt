/*
 * Builds the log text for a final transcript only when invoked.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame

internal class FinalTranscriptMessage(private val frame: TranscriptionFrame) : () -> String {
    override fun invoke(): String = "Final transcript: ${frame.transcript}"
}
