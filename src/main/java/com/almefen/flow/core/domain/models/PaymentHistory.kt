/*
 * One payment record: its id, amount, currency and when it was paid.
 */
package com.almefen.flow.core.domain.models

data class PaymentHistory(
    val id: String,
    val amount: Double,
    val currency: String,
    val paidAt: Long,
)
