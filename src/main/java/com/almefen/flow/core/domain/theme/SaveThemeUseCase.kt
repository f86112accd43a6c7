/*
 * Changes the stored theme mode by reading the local config, copying it with the new mode, and
 * saving that copy.
 */
package com.almefen.flow.core.domain.theme

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map

/**
 * 保存主题模式的用例
 */
class SaveThemeUseCase(private val configRepository: ConfigRepository) {
    suspend operator fun invoke(mode: ThemeMode): Result<Unit> {
        // Reading first keeps the other config fields, since copy replaces only themeMode.
        return configRepository.getLocalConfig()
            .map { config -> config.copy(themeMode = mode) }
            .flatMap { newLocalConfig -> configRepository.saveLocalConfig(newLocalConfig) }
    }
}
