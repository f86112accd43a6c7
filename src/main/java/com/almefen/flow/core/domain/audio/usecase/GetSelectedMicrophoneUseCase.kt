/*
 * Picks the microphone to record with: it reads the local config, resolves the selected mic
 * through the repository or else asks for the default, and turns an empty lookup into
 * MicrophoneNotFound. Failures from the config or the repository pass through unchanged.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result

class GetSelectedMicrophoneUseCase(
    private val microphoneRepository: MicrophoneRepository,
    private val configRepository: ConfigRepository,
) {
    suspend operator fun invoke(): Result<Microphone> {
        // A config read failure returns at once, so no microphone lookup runs.
        val localConfig = when (val localConfigResult = configRepository.getLocalConfig()) {
            is Result.Success -> localConfigResult.data
            is Result.Failure -> return localConfigResult
        }
        // Fall back to the default microphone when none is selected or it can't be resolved
        val maybeMic = localConfig.selectedMic?.let { mic -> microphoneRepository.resolveMicrophone(mic) }
            ?: microphoneRepository.getDefaultMicrophone()

        return when (maybeMic) {
            is Result.Success -> {
                val mic = maybeMic.data
                // A Success holding null becomes MicrophoneNotFound. A selected mic that resolves
                // to Success(null) does not fall back to the default.
                if (mic == null) {
                    Result.Failure(AudioError.MicrophoneNotFound)
                } else {
                    Result.Success(mic)
                }
            }
            is Result.Failure -> maybeMic
        }
    }
}
