package com.almefen.flow.core.domain.analytics

/**
 * A crash reporting service, handed in by the caller.
 */
interface CrashTracker {
    fun initialize()

    fun logCrash(throwable: Throwable, message: String?)

    fun logNonFatal(throwable: Throwable, message: String?)

    fun setUserId(userId: String?)

    fun close()
}
