/*
 * Signs in through a provider picked by type. The resolver supplies the provider, and the
 * provider's signIn result decides which auth repository login runs. Each step is chained with
 * flatMap on Result.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class LoginWithProviderUseCase(
    private val authRepository: AuthRepository,
    private val authProviderResolver: AuthProviderResolver
) {
    suspend operator fun invoke(type: AuthProviderType): Result<Unit> {
        return authProviderResolver(type = type).flatMap {
            it.signIn().flatMap { result ->
                when (result.idToken) {
                    // Without an id token, the login goes through OAuth for the result's type.
                    // Otherwise the token and nonce are passed to the id-token login.
                    null -> authRepository.loginWithOAuth(type = result.type)
                    else -> authRepository.loginWithIdToken(
                        type = result.type,
                        idToken = result.idToken,
                        nonce = result.nonce
                    )
                }
            }
        }
    }
}
