package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.utils.KeyCodeUtils
import com.almefen.flow.core.domain.values.Result

/**
 * Use case for retrieving trigger hotkeys.
 *
 * Loads hotkeys from local config only.
 * If no hotkeys are configured, returns null values (not default values).
 * Callers should handle null values and use default hotkeys for display when necessary.
 *
 * @property configRepository The config repository used to load hotkeys
 */
class GetTriggerHotkeysUseCase(
    private val configRepository: ConfigRepository,
    private val platformProvider: PlatformProvider
) {
    // Platform-specific key codes for the default combos
    private val defaultHoldHotkeys: List<Int> by lazy {
        // Computed on first access, so the platform is queried once per instance; platforms other
        // than MacOS and Windows get an empty default list.
        when (platformProvider.getPlatformType()) {
            PlatformType.MacOS -> listOf(
                63
            )

            PlatformType.Windows -> listOf(
                162,
                91
            )

            else -> emptyList()
        }
    }

    /**
     * The Windows toggle default is the hold default plus one key, e.g. hold [162, 91] and toggle
     * [162, 91, 32], which passes the superset rule in ValidateTriggerHotkeysUseCase.
     */
    private val defaultToggleHotkeys: List<Int> by lazy {
        when (platformProvider.getPlatformType()) {
            PlatformType.MacOS -> listOf(
                59,
                56
            )

            PlatformType.Windows -> listOf(
                162,
                91,
                32
            )

            else -> emptyList()
        }
    }

    suspend operator fun invoke(): Result<TriggerHotkeys> {
        // A failed config load is returned as is, so callers get no defaults in that case.
        return when (val result = configRepository.getLocalConfig()) {
            is Result.Success -> {
                val localConfig = result.data

                // Parse stored hotkeys from local config
                val toggleHotkeys =
                    localConfig.toggleHotkeys?.let { KeyCodeUtils.deserialize(it) }
                // A missing stored value stays null rather than becoming the default; the defaults
                // travel alongside so callers choose.
                val holdHotkeys = localConfig.holdHotkeys?.let { KeyCodeUtils.deserialize(it) }

                Result.Success(
                    TriggerHotkeys(
                        toggleHotkeys = toggleHotkeys,
                        holdHotkeys = holdHotkeys,
                        defaultToggleHotkeys = defaultToggleHotkeys,
                        defaultHoldHotkeys = defaultHoldHotkeys
                    )
                )
            }

            is Result.Failure -> result
        }
    }
}
