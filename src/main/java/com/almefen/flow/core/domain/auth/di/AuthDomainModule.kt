/*
 * Declares the Koin definitions that build the auth use cases from AuthRepository, UserRepository,
 * AuthProviderResolver and EventBus. Each function is marked @Factory, so Koin calls it again each
 * time the use case is injected and hands out a new instance. Koin resolves every parameter from
 * the graph before the function body runs. PostAuthSetupUseCase depends on
 * EnsureUserExistsUseCase, which is also defined here, so these definitions depend on one another.
 * SyncUserUseCase is also exposed as Synchronizable.
 */
package com.almefen.flow.core.domain.auth.di

import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase
import com.almefen.flow.core.domain.auth.usecases.DeleteAccountUseCase
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase
import com.almefen.flow.core.domain.auth.usecases.ResendOTPUseCase
import com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SyncUserUseCase
import com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.sync.Synchronizable

import org.koin.core.annotation.Factory

/**
 * Koin's annotation processing reads this class and registers every annotated function as a
 * definition, so a new use case only needs a function here.
 */
@org.koin.core.annotation.Module
internal class AuthDomainModule {
    /**
     * Factory scope means two injection points never share a ClearHistoryUseCase; any state a use
     * case holds lives only as long as its caller keeps it.
     */
    @Factory
    fun clearHistoryUseCase(userRepository: UserRepository): ClearHistoryUseCase =
        ClearHistoryUseCase(
            userRepository = userRepository
        )

    @Factory
    fun deleteAccountUseCase(authRepository: AuthRepository, eventBus: EventBus): DeleteAccountUseCase =
        DeleteAccountUseCase(authRepository, eventBus)

    @Factory
    fun getAuthStatusUseCase(authRepository: AuthRepository): GetAuthStatusUseCase =
        GetAuthStatusUseCase(authRepository)

    @Factory
    fun loginByUrlUseCase(authRepository: AuthRepository): LoginByUrlUseCase =
        LoginByUrlUseCase(authRepository)

    /**
     * The resolver is injected next to the repository, so a LoginWithProviderUseCase can only be
     * built if an AuthProviderResolver definition exists in the graph.
     */
    @Factory
    fun loginWithProviderUseCase(
        authRepository: AuthRepository,
        authProviderResolver: AuthProviderResolver
    ): LoginWithProviderUseCase =
        LoginWithProviderUseCase(authRepository, authProviderResolver)

    @Factory
    fun logoutUseCase(eventBus: EventBus, authRepository: AuthRepository): LogoutUseCase =
        LogoutUseCase(eventBus, authRepository)

    /**
     * The built EnsureUserExistsUseCase is also a dependency of postAuthSetupUseCase below, and
     * each of those builds gets its own instance.
     */
    @Factory
    fun ensureUserExistUseCase(
        authRepository: AuthRepository,
        userRepository: UserRepository
    ): EnsureUserExistsUseCase =
        EnsureUserExistsUseCase(authRepository, userRepository)

    @Factory
    fun getUserUseCase(
        authRepository: AuthRepository,
        userRepository: UserRepository
    ): GetUserUseCase =
        GetUserUseCase(authRepository, userRepository)

    @Factory
    fun getUserIdUseCase(
        authRepository: AuthRepository,
        userRepository: UserRepository
    ): GetUserIdUseCase =
        GetUserIdUseCase(authRepository, userRepository)

    /**
     * Parameters arrive in one order but the constructor takes eventBus last; because every
     * argument has a different type, a mismatch in this positional call fails to compile.
     */
    @Factory
    fun postAuthSetupUseCase(
        eventBus: EventBus,
        ensureUserExistsUseCase: EnsureUserExistsUseCase,
        ensureUserHasReferralCodeUseCase: EnsureUserHasReferralCodeUseCase,
        syncUseCase: SyncUseCase
    ): PostAuthSetupUseCase =
        PostAuthSetupUseCase(ensureUserExistsUseCase, ensureUserHasReferralCodeUseCase, syncUseCase, eventBus)

    /**
     * binds adds Synchronizable as a second type for this definition, so a lookup for all
     * Synchronizable instances also returns a fresh SyncUserUseCase.
     */
    @Factory(binds = [Synchronizable::class])
    fun syncUserUseCase(
        authRepository: AuthRepository,
        userRepository: UserRepository
    ): SyncUserUseCase =
        SyncUserUseCase(authRepository, userRepository)

    @Factory
    fun signUpWithEmailUseCase(authRepository: AuthRepository): SignUpWithEmailUseCase =
        SignUpWithEmailUseCase(authRepository)

    @Factory
    fun signInWithEmailUseCase(authRepository: AuthRepository): SignInWithEmailUseCase =
        SignInWithEmailUseCase(authRepository)

    @Factory
    fun verifyOTPUseCase(authRepository: AuthRepository): VerifyOTPUseCase =
        VerifyOTPUseCase(authRepository)

    @Factory
    fun resendOTPUseCase(authRepository: AuthRepository): ResendOTPUseCase =
        ResendOTPUseCase(authRepository)

    @Factory
    fun resetPasswordRequestUseCase(authRepository: AuthRepository): ResetPasswordRequestUseCase =
        ResetPasswordRequestUseCase(authRepository)

    @Factory
    fun updatePasswordUseCase(authRepository: AuthRepository): UpdatePasswordUseCase =
        UpdatePasswordUseCase(authRepository)
}
