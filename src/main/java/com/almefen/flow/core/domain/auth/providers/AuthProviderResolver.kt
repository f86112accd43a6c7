/*
 * Picks the first handed-in AuthProvider whose type matches; if the list has duplicates, the
 * earlier one wins. With no match it fails with ProviderNotFound. Marked as a Koin factory, so
 * each request builds a new resolver.
 */
package com.almefen.flow.core.domain.auth.providers

import com.almefen.flow.core.domain.values.IdProviderError
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/**
 * Picks the handed-in [AuthProvider] of a type.
 */
@Factory
class AuthProviderResolver(
    private val providers: List<AuthProvider>,
) {
    operator fun invoke(type: AuthProviderType): Result<AuthProvider> =
        providers.firstOrNull { it.type == type }?.let { Result.Success(it) }
            ?: Result.Failure(IdProviderError.ProviderNotFound)
}
