package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for enhancing transcription with AI
 */
class EnhanceTranscriptionUseCase(
    internal val aiTextRepository: AITextRepository,
    internal val getLocalConfigUseCase: GetLocalConfigUseCase,
    internal val generatePromptUseCase: GeneratePromptUseCase
) : Loggeable {

    /**
     * Enhance transcription with event streaming
     */
    operator fun invoke(
        summaryBuilder: ProcessingSummary.Builder
    ): Flow<EnhanceTranscriptionEvent> = flow(EnhanceTranscriptionUseCaseInvokeClosure(summaryBuilder, this))

}
