/*
 * Uploads one audio file's metadata for the current user: the id from GetUserIdUseCase is handed,
 * together with the metadata, to the repository's upload through flatMap on Result.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class UploadAudioFileUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioFilesRepository: AudioFilesRepository
) {
    suspend operator fun invoke(audioMetadata: AudioMetadata): Result<Unit> =
        getUserIdUseCase().flatMap { userId ->
            audioFilesRepository.upload(userId = userId, audioMetadata = audioMetadata)
        }
}
