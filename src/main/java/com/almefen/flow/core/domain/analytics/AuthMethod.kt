/*
 * Enumerates the four ways of signing in, kept with analytics types.
 */
package com.almefen.flow.core.domain.analytics

enum class AuthMethod {
    GOOGLE,
    APPLE,
    EMAIL,
    URL,
}
