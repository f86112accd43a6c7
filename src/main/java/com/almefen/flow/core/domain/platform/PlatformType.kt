/*
 * The platforms the app tells apart: macOS, Windows and Linux.
 */
package com.almefen.flow.core.domain.platform

enum class PlatformType {
    MacOS,
    Windows,
    Linux,
}
