package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.utils.KeyCodeUtils
import com.almefen.flow.core.domain.values.Result

/**
 * Use case for saving trigger hotkeys to local config.
 *
 * @property configRepository The config repository used to save hotkeys
 */
class SaveTriggerHotkeysUseCase(
    private val configRepository: ConfigRepository
) {
    suspend operator fun invoke(hotkeys: TriggerHotkeys): Result<Unit> {
        // Validate not null
        val holdHotkeys = hotkeys.holdHotkeys
        val toggleHotkeys = hotkeys.toggleHotkeys
        // Both lists are written together, so one missing list fails before the stored config is
        // read or changed.
        if (holdHotkeys == null || toggleHotkeys == null) {
            return Result.Failure("Hotkeys cannot be null")
        }

        // Update local config
        return when (val localResult = configRepository.getLocalConfig()) {
            is Result.Success -> {
                // Only the two hotkey fields are replaced; every other field of the loaded config
                // is kept by copy.
                val updatedConfig = localResult.data.copy(
                    toggleHotkeys = KeyCodeUtils.serialize(toggleHotkeys),
                    holdHotkeys = KeyCodeUtils.serialize(holdHotkeys)
                )

                // Save back to repository
                configRepository.saveLocalConfig(updatedConfig)
            }

            is Result.Failure -> localResult
        }
    }
}
