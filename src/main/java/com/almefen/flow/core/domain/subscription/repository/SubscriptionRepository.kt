/*
 * Contract for subscription plans, the user's subscription, checkout, plan changes, payment
 * history and usage, where every call suspends and wraps its outcome in a Result.
 */
package com.almefen.flow.core.domain.subscription.repository

import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.PaymentHistory
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.UserSubscription

interface SubscriptionRepository {
    suspend fun getAvailablePlans(): Result<List<SubscriptionPlan>>

    /**
     * A success holding null means the call worked but found no subscription, which differs from a
     * failure.
     */
    suspend fun getUserSubscription(): Result<UserSubscription?>

    suspend fun createCheckoutSession(
        planId: String,
        billingCycle: BillingCycle,
        successUrl: String,
        cancelUrl: String
    ): Result<CheckoutSession>

    suspend fun cancelSubscription(): Result<Unit>

    suspend fun reactivateSubscription(): Result<Unit>

    suspend fun changePlan(
        planId: String,
        billingCycle: BillingCycle
    ): Result<Unit>

    suspend fun getPaymentHistory(): Result<List<PaymentHistory>>

    suspend fun updateUsageStats(
        transcriptionsUsed: Int,
        minutesUsed: Double
    ): Result<Unit>

    /**
     * A false value means the action is not allowed, while a failure means the check itself did
     * not complete.
     */
    suspend fun canPerformAction(
        action: SubscriptionAction
    ): Result<Boolean>
}
