/*
 * A marker class that carries Koin metadata for processPaymentUseCase in the subscription domain
 * module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The callbackService dependency is the PaymentCallbackService that the subscription module's
 * factory resolves and passes to processPaymentUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.subscription.di.processPaymentUseCase", moduleTagId="e4fe7d:ComVoiceFlowCoreDomainSubscriptionDiSubscriptionDomainModule", dependencies=["callbackService:com.almefen.flow.core.domain.subscription.PaymentCallbackService"], binds=["com.almefen.flow.core.domain.subscription.ProcessPaymentUseCase"])
public class _KSP_ComVoiceFlowCoreDomainSubscriptionDiProcessPaymentUseCase
