/*
 * The two identity providers a sign-in can go through.
 */
package com.almefen.flow.core.domain.auth.providers

enum class AuthProviderType {
    GOOGLE,
    APPLE,
}
