package com.almefen.flow.core.domain.utils

/**
 * Stores hotkey combinations as text: key codes joined by commas.
 */
object KeyCodeUtils {
    private const val SEPARATOR = ","

    fun serialize(keyCodes: List<Int>): String = keyCodes.joinToString(SEPARATOR)

    fun deserialize(value: String): List<Int> =
        value.split(SEPARATOR).mapNotNull { it.trim().toIntOrNull() }
}
