/*
 * A plan with its id, its name, and its monthly and yearly prices.
 */
package com.almefen.flow.core.domain.models

data class SubscriptionPlan(
    val id: String,
    val name: String,
    val monthlyPrice: Double,
    val yearlyPrice: Double,
)
