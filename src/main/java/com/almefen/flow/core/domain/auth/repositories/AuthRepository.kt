/*
 * Declares the authentication operations a data layer must supply: URL, ID-token, OAuth and
 * email/password sign-in, OTP check and resend, password reset and update, session queries, logout
 * and account deletion. Every call suspends and reports its outcome through the domain Result
 * type.
 */
package com.almefen.flow.core.domain.auth.repositories

import com.almefen.flow.core.domain.auth.entities.UserInfo
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.values.Result

interface AuthRepository {
    suspend fun loginByUrl(url: String): Result<Unit>

    suspend fun loginWithIdToken(type: AuthProviderType, idToken: String, nonce: String?): Result<Unit>

    suspend fun loginWithOAuth(type: AuthProviderType): Result<Unit>

    suspend fun logout(): Result<Unit>

    suspend fun getUserInfo(): Result<UserInfo>

    suspend fun getAuthId(): Result<String>

    /**
     * Wrapped in Result, so a failed lookup stays distinct from a plain false answer.
     */
    suspend fun isLogged(): Result<Boolean>

    suspend fun deleteAccount(): Result<Unit>

    suspend fun signUpWithEmail(email: String, password: String, fullName: String): Result<Unit>
    suspend fun signInWithEmail(email: String, password: String): Result<Unit>
    suspend fun verifyOTP(email: String, token: String): Result<Unit>
    suspend fun resendOTP(email: String): Result<Unit>
    suspend fun resetPasswordRequest(email: String): Result<Unit>
    suspend fun updatePassword(newPassword: String): Result<Unit>
}
