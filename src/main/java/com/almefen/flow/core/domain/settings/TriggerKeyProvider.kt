package com.almefen.flow.core.domain.settings

/**
 * The platform's rules for trigger keys, handed in by the caller.
 */
interface TriggerKeyProvider {
    fun isKeyAllowed(keyCode: Int): Boolean
}
