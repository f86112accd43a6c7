package com.almefen.flow.core.domain.subscription

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Use case for processing payment callback.
 * Listens for the payment callback and returns the session ID when payment completes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProcessPaymentUseCase(
    private val callbackService: PaymentCallbackService
) {
    /**
     * Initiates payment processing.
     * Starts listening for the callback and waits for payment completion.
     * 
     * @param checkoutUrl The checkout URL
     * @param timeoutMillis How long to wait for callback (default 5 minutes)
     * @return PaymentCallbackResult with session ID on success
     */
    suspend operator fun invoke(
        checkoutUrl: String,
        timeoutMillis: Long = 300_000L
    ): PaymentCallbackResult = withContext(Dispatchers.IO) {
        try {
            // Suspends until the listener's callback resumes the continuation with a result.
            suspendCancellableCoroutine { continuation: CancellableContinuation<PaymentCallbackResult> ->
                launch {
                    // The timeout goes to the listener; the 300_000 ms default equals 5 minutes.
                    callbackService.startListening(timeoutMillis) { sessionId: String? ->
                        if (sessionId != null) {
                            continuation.resume(PaymentCallbackResult.Success(sessionId)) { cause, _, _ ->
                                continuation.resumeWithException(cause)
                            }
                        } else {
                            // A null session ID counts as a failed payment, not a success.
                            continuation.resume(PaymentCallbackResult.Error("No session ID received")) { cause, _, _ ->
                                continuation.resumeWithException(cause)
                            }
                        }
                    }
                }
                
                // Cleanup on cancellation
                continuation.invokeOnCancellation {
                    // Cancellation handlers cannot suspend, so stopListening runs in a launched
                    // coroutine.
                    launch {
                        callbackService.stopListening()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while waiting becomes an Error result; a null message falls back to
            // fixed text.
            PaymentCallbackResult.Error(e.message ?: "Unknown error")
        }
    }
}
