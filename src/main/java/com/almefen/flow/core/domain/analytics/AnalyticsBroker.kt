/*
 * Fans out analytics events and the current user id to each tracker and the crash tracker. Setup
 * and events run one at a time in queue order, while crash logging and shutdown run at once on the
 * caller's thread.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

@Single
class AnalyticsBroker(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val analyticsTrackers: List<AnalyticsTracker>,
    private val crashTracker: CrashTracker,
    coroutineContextProvider: CoroutineContextProvider,
) : Loggeable {
    /**
     * SupervisorJob keeps a failing task from cancelling the scope and later tasks.
     */
    private val scope = CoroutineScope(coroutineContextProvider.default + SupervisorJob())
    private var lastTask: Job? = null

    init {
        // Runs from the constructor, so setup is always the first queued task.
        initialize()
    }

    private fun initialize() {
        launchInOrder {
            analyticsTrackers.forEach { it.initialize() }
            crashTracker.initialize()
            setUserId()
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        launchInOrder {
            // Login sets the id before sending, so the login event carries it; logout sends under
            // the old id, then clears it.
            if (event is LoginSucceeded) {
                setUserId()
            }
            analyticsTrackers.forEach { it.trackEvent(event) }
            if (event is LogoutSucceeded) {
                resetUserId()
            }
        }
    }

    /**
     * Not queued, so crash reports never wait behind pending events.
     */
    fun logCrash(throwable: Throwable, message: String? = null) {
        crashTracker.logCrash(throwable, message)
    }

    fun logNonFatalError(throwable: Throwable, message: String? = null) {
        crashTracker.logNonFatal(throwable, message)
    }

    fun shutdown() {
        analyticsTrackers.forEach { it.shutdown() }
        crashTracker.close()
        // Cancelling drops any queued tasks that have not yet run.
        scope.cancel()
    }

    // Each task starts once the one before it has finished, so events keep their order.
    @Synchronized
    private fun launchInOrder(block: suspend () -> Unit) {
        val previous = lastTask
        // join returns even if the previous task failed, so the chain keeps going.
        lastTask = scope.launch { previous?.join(); block() }
    }

    private suspend fun setUserId() {
        val userId = getUserIdUseCase().getOrNull()
        analyticsTrackers.forEach { it.setUserId(userId) }
        crashTracker.setUserId(userId)
    }

    private suspend fun resetUserId() {
        analyticsTrackers.forEach { it.setUserId(null) }
        crashTracker.setUserId(null)
    }
}
