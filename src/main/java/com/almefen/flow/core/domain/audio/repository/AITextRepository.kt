/*
 * Declares the text-generation calls: enhancing a transcription from a prompt bundle and
 * summarizing a meeting transcript, each answering a Result.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.values.Result

interface AITextRepository {
    suspend fun enhanceTranscription(prompts: PromptBundle): Result<EnhancedTranscription>

    suspend fun summarizeMeeting(transcript: String): Result<String>
}
