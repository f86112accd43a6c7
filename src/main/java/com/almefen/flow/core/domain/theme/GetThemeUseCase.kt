/*
 * Reads the stored local config and returns its theme mode, using SYSTEM as the default.
 */
package com.almefen.flow.core.domain.theme

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map

/**
 * 获取当前主题模式的用例
 */
class GetThemeUseCase(private val configRepository: ConfigRepository) {
    suspend operator fun invoke(): Result<ThemeMode> {
        // Only a null themeMode becomes SYSTEM, and any stored mode is returned as is.
        return configRepository.getLocalConfig().map { config ->
            config.themeMode ?: ThemeMode.SYSTEM
        }
    }
}
