package com.almefen.flow.core.domain.platform

/**
 * Tells which platform the app runs on, handed in by the caller.
 */
interface PlatformProvider {
    fun getPlatformType(): PlatformType
}
