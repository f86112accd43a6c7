/*
 * Pairs a sign-in provider type with an optional ID token and nonce.
 */
package com.almefen.flow.core.domain.auth.providers

data class AuthProviderData(
    val type: AuthProviderType,
    val idToken: String? = null,
    val nonce: String? = null,
)
