/*
 * Hands the call to ConfigRepository.getLocalConfig and returns its Result unchanged.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.Result

class GetLocalConfigUseCase(
    private val configRepository: ConfigRepository,
) {
    suspend operator fun invoke(): Result<LocalConfig> = configRepository.getLocalConfig()
}
