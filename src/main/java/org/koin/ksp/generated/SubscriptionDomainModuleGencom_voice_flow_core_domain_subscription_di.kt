/*
 * Builds the Koin module for SubscriptionDomainModule: the getModule extension calls the top-level
 * builder, which makes a new Module on each call and registers one factory for
 * ProcessPaymentUseCase.
 */
package org.koin.ksp.generated

import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import com.almefen.flow.core.domain.subscription.ProcessPaymentUseCase
import com.almefen.flow.core.domain.subscription.di.SubscriptionDomainModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun SubscriptionDomainModule.getModule(): Module = getCom_voice_flow_core_domain_subscription_di_SubscriptionDomainModule()

fun getCom_voice_flow_core_domain_subscription_di_SubscriptionDomainModule() = module {
    // One SubscriptionDomainModule instance is created per built module, and every factory call in
    // that module reuses it.
    val moduleInstance = SubscriptionDomainModule()
	
	
    // Each request gets a new use case, with PaymentCallbackService resolved from Koin at that
    // moment.
    factory<ProcessPaymentUseCase> {  moduleInstance.processPaymentUseCase(get<PaymentCallbackService>()) } bind(ProcessPaymentUseCase::class)

}
