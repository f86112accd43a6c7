package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame

internal class StreamTranscriptionManagerStartTranscriptionClosure1x3x1x2(private val frame: TranscriptionFrame) : () -> String {
    override fun invoke(): String = "Final translation: ${frame.translation?.text}"
}
