/*
 * Enumerates the four kinds of login failure, ending with a catch-all.
 */
package com.almefen.flow.core.domain.analytics

enum class LoginError {
    CANCELLED,
    NETWORK,
    INVALID_CREDENTIALS,
    UNKNOWN,
}
