package com.almefen.flow.core.domain.sync

import com.almefen.flow.core.domain.values.Result

/**
 * Data that [SyncUseCase] brings up to date; higher priorities run first.
 */
interface Synchronizable {
    val priority: Int

    suspend fun sync(): Result<Unit>
}
