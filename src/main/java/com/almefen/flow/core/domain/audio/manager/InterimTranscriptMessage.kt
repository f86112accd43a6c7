/*
 * Builds the log text for an interim transcript only when invoked.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame

internal class InterimTranscriptMessage(private val frame: TranscriptionFrame) : () -> String {
    override fun invoke(): String = "Interim transcript: ${frame.transcript}"
}
