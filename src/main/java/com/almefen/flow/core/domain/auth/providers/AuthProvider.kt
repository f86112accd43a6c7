package com.almefen.flow.core.domain.auth.providers

import com.almefen.flow.core.domain.values.Result

/**
 * A platform sign-in with an identity provider, handed in by the caller.
 */
interface AuthProvider {
    val type: AuthProviderType

    suspend fun signIn(): Result<AuthProviderData>
}
