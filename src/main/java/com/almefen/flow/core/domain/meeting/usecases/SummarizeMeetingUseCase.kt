/*
 * Asks the AI text repository to summarize a meeting transcript and returns its Result unchanged.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.values.Result

class SummarizeMeetingUseCase(
    private val aiTextRepository: AITextRepository,
) {
    suspend operator fun invoke(transcript: String): Result<String> = aiTextRepository.summarizeMeeting(transcript)
}
