package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame

internal class StreamTranscriptionManagerStartTranscriptionClosure1x3x1x3(private val frame: TranscriptionFrame) : () -> String {
    override fun invoke(): String = "Interim transcript: ${frame.transcript}"
}
