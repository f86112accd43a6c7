/*
 * The three theme modes: system, light and dark.
 */
package com.almefen.flow.core.domain.config.entity

enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK,
}
