package com.almefen.flow.core.domain.subscription

/**
 * Receives the payment provider's callback, handed in by the caller.
 */
interface PaymentCallbackService {
    /** Listens for the callback and hands on its session id, or null when none came. */
    suspend fun startListening(timeoutMillis: Long, onResult: (sessionId: String?) -> Unit)

    suspend fun stopListening()
}
