/*
 * Enumerates trigger methods: HOTKEY_HOLD, HOTKEY_TOGGLE, BUBBLE_TAP, and UNKNOWN.
 */
package com.almefen.flow.core.domain.analytics

enum class TriggerMethod {
    HOTKEY_HOLD,
    HOTKEY_TOGGLE,
    BUBBLE_TAP,
    UNKNOWN,
}
