/*
 * Builds log text for a final translation when invoked; it shows null when the frame has no
 * translation.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame

internal class FinalTranslationMessage(private val frame: TranscriptionFrame) : () -> String {
    override fun invoke(): String = "Final translation: ${frame.translation?.text}"
}
