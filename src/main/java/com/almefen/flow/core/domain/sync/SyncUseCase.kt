/*
 * Runs every synchronizer in descending priority order while a user is logged in, and lets
 * concurrent callers share one running pass. invoke holds the mutex only to read or set
 * currentSync and awaits after releasing it.
 */
package com.almefen.flow.core.domain.sync

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SyncUseCase(
    private val authRepository: AuthRepository,
    synchronizers: List<Synchronizable>,
) {

    /**
     * Sorted once, so priorities 1, 5, 3 run as 5, 3, 1, and equal priorities keep their list
     * order.
     */
    private val synchronizers = synchronizers.sortedByDescending { it.priority }

    private val mutex = Mutex()
    private var currentSync: Deferred<Result<Unit>>? = null

    suspend operator fun invoke(): Result<Unit> = coroutineScope {
        mutex.withLock {
            // Join a sync that is already running instead of starting another one
            currentSync ?: async(start = CoroutineStart.LAZY) { runFullSync() }
                .also { deferred ->
                    currentSync = deferred
                    // Cleared on any completion, so the next call starts a fresh pass.
                    deferred.invokeOnCompletion { currentSync = null }
                    deferred.start()
                }
        }.await()
    }


    internal suspend fun runFullSync(): Result<Unit> {
        // A logged-out user counts as success with nothing synced.
        when(val isLogged = authRepository.isLogged()){
            is Result.Success -> if(!isLogged.data){
                return Result.Success(Unit)
            }
            is Result.Failure -> return isLogged
        }

        // The first failure ends the pass, and the remaining synchronizers are skipped.
        synchronizers.forEach { synchronizer ->
            when(val result = synchronizer.sync()){
               is Result.Failure -> return Result.Failure(result.error)
               is Result.Success -> {}
            }
        }

        return Result.Success(Unit)
    }

}
