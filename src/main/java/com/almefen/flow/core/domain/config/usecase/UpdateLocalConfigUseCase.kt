/*
 * Saves the local config, then emits LocalConfigChanged with that same config. The event goes out
 * only after the save succeeds.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.onSuccess

/**
 * Saves the local config and announces the change.
 */
class UpdateLocalConfigUseCase(
    private val configRepository: ConfigRepository,
    private val eventBus: EventBus,
) {
    suspend operator fun invoke(config: LocalConfig): Result<Unit> =
        configRepository.saveLocalConfig(config).onSuccess {
            // On a failed save no event is emitted and the failure is returned.
            eventBus.emit(LocalConfigChanged(config))
        }
}
