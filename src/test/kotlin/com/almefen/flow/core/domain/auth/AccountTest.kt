/*
 * Tests the account flows: provider login, post-auth user setup, sync, user lookup, logout and
 * deletion, and referral code validation. The tests share the fake auth, user, stats, word-usage
 * and referral stores, and read the EventBus for login and logout announcements. The auth fake
 * records every call in order, so several tests assert on that call log.
 */
package com.almefen.flow.core.domain.auth

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.usecases.*
import com.almefen.flow.core.domain.events.*
import com.almefen.flow.core.domain.referral.usecases.ValidateReferralCodeUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.*
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import kotlin.test.*

class AccountTest {
    private val fakes = Fakes()
    // The bus is resolved lazily from the same fakes graph, so it is the instance the use cases
    // publish to.
    private val bus by lazy { fakes.get<EventBus>() }
    private val ok = Result.Success(Unit)

    @Test
    fun `a provider login uses the id token, else OAuth, and needs a registered provider`() = runBlocking {
        val login = fakes.get<LoginWithProviderUseCase>()
        assertEquals(ok, login(AuthProviderType.GOOGLE))
        // With no ID token the login falls back to OAuth. It still succeeds, as the second entry
        // of the call log shows.
        fakes.google.idToken = null
        assertEquals(ok, login(AuthProviderType.GOOGLE))
        // No provider is registered for APPLE, so the login fails with ProviderNotFound and adds
        // nothing to the call log.
        assertEquals(Result.Failure(IdProviderError.ProviderNotFound), login(AuthProviderType.APPLE))
        assertEquals(listOf("idToken:GOOGLE:google-token:nonce", "oauth:GOOGLE"), fakes.auth.calls)
    }

    @Test
    fun `post-auth setup creates a new user with a referral code, announces the login and knows the user next time`() = runBlocking {
        fakes.users.remote.clear()
        // UNDISPATCHED runs the collector up to its first suspension right away. It is therefore
        // already waiting on the bus before the setup emits UserLoggedIn.
        val event = async(start = UNDISPATCHED) { bus.events.first() }
        assertEquals(Result.Success(true), fakes.get<PostAuthSetupUseCase>()())
        assertEquals(UserLoggedIn, withTimeout(1000) { event.await() })
        val created = fakes.users.remote.getValue("auth-1")
        assertEquals(listOf("grace@example.com", "Grace Hopper"), listOf(created.email, created.fullName))
        // The referral code is built as "REF-" plus the new user's id in upper case.
        assertEquals(mapOf(created.id to "REF-${created.id.uppercase()}"), fakes.referrals.codes)
        // The second setup finds the stored user and answers false. It leaves the record
        // unchanged.
        assertEquals(Result.Success(false), fakes.get<PostAuthSetupUseCase>()())
        assertEquals(created, fakes.users.remote["auth-1"])
    }

    @Test
    fun `post-auth setup when signed out fails without announcing a login`() = runBlocking {
        fakes.auth.loggedIn = false
        val event = async(start = UNDISPATCHED) { bus.events.first() }
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), fakes.get<PostAuthSetupUseCase>()())
        // A marker event is emitted by hand. If setup had announced a login, that login would have
        // been the first event the collector saw instead of this marker.
        bus.emit(StartOnboardingTest)
        assertEquals(StartOnboardingTest, withTimeout(1000) { event.await() })
    }

    @Test
    fun `sync brings the user down before its stats and usage, and is skipped when signed out`() = runBlocking {
        fakes.users.local.clear()
        fakes.auth.loggedIn = false
        assertEquals(ok, fakes.get<SyncUseCase>()())
        // While signed out, sync still answers Success but writes nothing locally.
        assertTrue(fakes.users.local.isEmpty() && fakes.stats.local.isEmpty() && fakes.wordUsage.local == null)
        fakes.auth.loggedIn = true
        assertEquals(ok, fakes.get<SyncUseCase>()())
        assertEquals(fakes.user, fakes.users.local["auth-1"])
        assertEquals(fakes.wordUsage.remote, fakes.wordUsage.local)
        assertTrue("user-1" in fakes.stats.local)
    }

    @Test
    fun `a sync asked for while one runs joins it instead of running again`() = runBlocking {
        val sync = fakes.get<SyncUseCase>()
        // Both syncs are started without dispatch, so the second is requested while the first is
        // still running. The single fetch count shows that it joined the first run.
        val first = async(start = UNDISPATCHED) { sync() }
        val second = async(start = UNDISPATCHED) { sync() }
        assertEquals(listOf(ok, ok), listOf(first.await(), second.await()))
        assertEquals(1, fakes.users.fetches)
    }

    @Test
    fun `the user needs a sign-in and a stored record`() = runBlocking {
        val getUser = fakes.get<GetUserUseCase>()
        assertEquals(Result.Success(fakes.user), getUser())
        fakes.users.local.clear()
        assertEquals(Result.Failure(PersistenceError.DataNotFound), getUser())
        fakes.auth.loggedIn = false
        // The sign-in check comes before the record lookup, so a signed-out user gets
        // UserNotLoggedIn even with no local record.
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), getUser())
    }

    @Test
    fun `logout and account deletion both announce the logout`() = runBlocking {
        // Both actions are run against the same fakes in turn, with a fresh collector each time.
        // Each must announce UserLoggedOut.
        for (action in listOf<suspend () -> Result<Unit>>({ fakes.get<LogoutUseCase>()() }, { fakes.get<DeleteAccountUseCase>()() })) {
            val event = async(start = UNDISPATCHED) { bus.events.first() }
            assertEquals(ok, action())
            assertEquals(UserLoggedOut, withTimeout(1000) { event.await() })
        }
        assertEquals(listOf("logout", "deleteAccount"), fakes.auth.calls)
    }

    @Test
    fun `a referral code is valid only when a user owns it`() = runBlocking {
        fakes.referrals.codes["user-2"] = "FRIEND"
        val validate = fakes.get<ValidateReferralCodeUseCase>()
        assertEquals(Result.Success(true), validate("FRIEND"))
        assertEquals(Result.Success(false), validate("NOPE"))
    }
}
