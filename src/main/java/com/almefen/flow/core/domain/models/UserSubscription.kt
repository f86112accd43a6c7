/*
 * A user's subscription: plan, billing cycle, active flag and current period end.
 */
package com.almefen.flow.core.domain.models

data class UserSubscription(
    val planId: String,
    val billingCycle: BillingCycle,
    val isActive: Boolean,
    val currentPeriodEnd: Long,
)
