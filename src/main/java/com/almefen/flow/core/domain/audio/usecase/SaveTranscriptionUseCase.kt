/*
 * Turns a ProcessingSummary into a TranscriptionSession and stores it. The user id and user config
 * are combined first. Privacy mode picks a save on this machine only; otherwise the session is
 * synced as new. On success the session built here is returned.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map
import com.almefen.flow.core.domain.values.zip

/**
 * Saves the processed transcription as a session of the user's history.
 * In privacy mode the session stays on this machine.
 */
class SaveTranscriptionUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val transcriptionRepository: TranscriptionSessionsRepository,
) {
    suspend operator fun invoke(sessionId: String, summary: ProcessingSummary): Result<TranscriptionSession> {
        // Without a transcription it fails at once, before any user or config lookup.
        val transcription = summary.transcription ?: return Result.Failure(ProcessingError.TranscriptionNotFound)

        // Both use cases run before zip, and GetUserConfigUseCase also loads the user, so the user
        // is looked up twice. If either lookup fails, the save is skipped.
        return getUserIdUseCase().zip(getUserConfigUseCase()).flatMap { (userId, userConfig) ->
            val now = currentTimeMillis()
            // If no language was detected, it falls back to en. Without an enhancement, context
            // becomes GENERAL and summary stays null. Embeddings and geolocation are always null
            // here.
            val session = TranscriptionSession(
                id = sessionId,
                userId = userId,
                audioFileName = summary.audioMetadata?.name,
                audioFileUrl = summary.audioFilePath,
                audioDuration = summary.audioMetadata?.duration,
                vectorEmbeddings = null,
                transcript = transcription.transcript,
                translation = transcription.translation,
                language = transcription.language ?: "en",
                geolocation = null,
                wordCount = transcription.wordsCount,
                context = summary.enhancedTranscription?.category ?: "GENERAL",
                summary = summary.enhancedTranscription?.enhanced,
                createdAt = now,
                updatedAt = now,
            )
            val saved = if (userConfig.privacyMode) {
                transcriptionRepository.saveLocally(session)
            } else {
                transcriptionRepository.syncSession(transcriptionSession = session, isNewSession = true)
            }
            // On success the locally built session is answered; a save failure passes through
            // unchanged.
            saved.map { session }
        }
    }
}
