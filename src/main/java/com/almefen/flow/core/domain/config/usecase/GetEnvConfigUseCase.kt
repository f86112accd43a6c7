/*
 * Hands the call to ConfigRepository.getEnvConfig and returns its Result unchanged.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.Result

class GetEnvConfigUseCase(
    private val configRepository: ConfigRepository,
) {
    suspend operator fun invoke(): Result<EnvConfig> = configRepository.getEnvConfig()
}
