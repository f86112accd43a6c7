/*
 * Koin module that supplies a new ProcessPaymentUseCase, built around the injected
 * PaymentCallbackService, each time one is requested.
 */
package com.almefen.flow.core.domain.subscription.di

import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import com.almefen.flow.core.domain.subscription.ProcessPaymentUseCase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class SubscriptionDomainModule {

    @Factory
    fun processPaymentUseCase(
        callbackService: PaymentCallbackService
    ) = ProcessPaymentUseCase(callbackService)

}
