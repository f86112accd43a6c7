/*
 * The periods a subscription can be billed on: monthly or yearly.
 */
package com.almefen.flow.core.domain.models

enum class BillingCycle {
    MONTHLY,
    YEARLY,
}
