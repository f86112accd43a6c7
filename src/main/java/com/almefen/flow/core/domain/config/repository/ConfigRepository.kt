/*
 * Reads and writes the local config. The environment config can only be read; no method here saves
 * it.
 */
package com.almefen.flow.core.domain.config.repository

import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.values.Result

interface ConfigRepository {
    suspend fun getLocalConfig(): Result<LocalConfig>

    suspend fun saveLocalConfig(config: LocalConfig): Result<Unit>

    suspend fun getEnvConfig(): Result<EnvConfig>
}
