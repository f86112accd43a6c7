package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.values.Result

interface MicrophoneRepository {
    /** The microphone with this id, or null when that device is gone. */
    suspend fun resolveMicrophone(id: String): Result<Microphone>?

    suspend fun getDefaultMicrophone(): Result<Microphone?>

    suspend fun getAvailableMicrophones(): Result<List<Microphone>>
}
