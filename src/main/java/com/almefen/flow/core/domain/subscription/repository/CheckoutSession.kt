/*
 * A checkout session, given by its id and its URL.
 */
package com.almefen.flow.core.domain.subscription.repository

data class CheckoutSession(
    val id: String,
    val url: String,
)
