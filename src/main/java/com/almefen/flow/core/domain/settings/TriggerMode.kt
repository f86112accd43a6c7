/*
 * The two ways a trigger key can act: hold or toggle.
 */
package com.almefen.flow.core.domain.settings

enum class TriggerMode {
    HOLD,
    TOGGLE,
}
