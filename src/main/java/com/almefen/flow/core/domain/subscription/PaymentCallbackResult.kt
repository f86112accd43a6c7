package com.almefen.flow.core.domain.subscription

/**
 * Result of payment processing through the callback service.
 */
sealed class PaymentCallbackResult {
    /**
     * Only Success carries a session ID; Error carries a readable message.
     */
    data class Success(val sessionId: String) : PaymentCallbackResult()
    data class Error(val message: String) : PaymentCallbackResult()
    object Timeout : PaymentCallbackResult()
    object Cancelled : PaymentCallbackResult()
}
