/*
 * Tests that payment processing answers Success with the session id from the payment callback, and
 * an Error when the callback brought no session id.
 */
package com.almefen.flow.core.domain.subscription

import com.almefen.flow.core.domain.Fakes
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.*

class ProcessPaymentUseCaseTest {
    @Test
    fun `payment answers the callback's session id or an error when none came`() = runBlocking<Unit> {
        val fakes = Fakes()
        fakes.payments.sessionId = "cs_123"
        assertEquals(PaymentCallbackResult.Success("cs_123"), fakes.get<ProcessPaymentUseCase>()("https://pay"))
        fakes.payments.sessionId = null
        // With no session id the result is an Error.
        assertIs<PaymentCallbackResult.Error>(fakes.get<ProcessPaymentUseCase>()("https://pay"))
    }
}
