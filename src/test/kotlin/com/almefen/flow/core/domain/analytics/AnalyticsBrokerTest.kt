/*
 * Checks how the analytics broker drives the trackers and the crash tracker it gets from the Koin
 * graph. Creating the broker initializes every tracker and sets the user id. Events reach each
 * tracker with their props, login and logout events reset the user id, and crashes and errors go
 * to the crash tracker. Shutdown closes every tracker. The broker does this work asynchronously,
 * so the tests poll the fakes' logs under a timeout before they assert.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.FakeTracker
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.test.*

class AnalyticsBrokerTest {
    private val fakes = Fakes()
    // A second fake tracker is loaded under a named qualifier when the test instance is built,
    // before the lazy broker is first resolved, so each test checks fan-out over two trackers.
    private val second = FakeTracker().also { t ->
        fakes.koin.loadModules(listOf(module { single<AnalyticsTracker>(named("second")) { t } }))
    }
    private val trackers = listOf(fakes.tracker, second)
    // The broker is lazy so a test can change the fakes, such as the login state, before it is
    // created. Reading `broker` is enough to create it.
    private val broker by lazy { fakes.get<AnalyticsBroker>() }

    // Polls every 10 ms until the crash log holds at least `size` entries and fails after 2
    // seconds. Setup alone gives 2 entries: initialize and the user id.
    private fun awaitCrashLog(size: Int) = runBlocking { withTimeout(2000) { while (fakes.crashes.log.size < size) delay(10) } }

    @Test
    fun `broker initializes every tracker and the crash tracker with the signed-in user id`() {
        broker
        awaitCrashLog(2)
        (trackers.map { it.log } + listOf(fakes.crashes.log)).forEach { assertEquals(listOf("initialize", "userId:user-1"), it) }
    }

    @Test
    fun `an event reaches every tracker with its props`() = runBlocking {
        broker.trackEvent(TextPasted("dictation", TextType.ENHANCED, 42))
        // Waits until every tracker has recorded at least one event, because delivery happens off
        // this coroutine.
        withTimeout(2000) { while (trackers.any { it.events.isEmpty() }) delay(10) }
        // `single()` also checks that the event arrived exactly once. TextType.ENHANCED shows up
        // as the lowercase prop value.
        trackers.forEach { assertEquals("enhanced", it.events.single().props["text_type"]) }
    }

    @Test
    fun `login sets the user id and logout clears it on trackers and crash tracker`() {
        // The user is logged out before the broker exists, so the first id each log records is
        // null.
        fakes.auth.loggedIn = false
        broker
        awaitCrashLog(2)
        fakes.auth.loggedIn = true
        broker.trackEvent(LoginSucceeded(AuthMethod.GOOGLE))
        awaitCrashLog(3)
        broker.trackEvent(LogoutSucceeded(LogoutReason.USER_INITIATED))
        awaitCrashLog(4)
        // Each log records null at start, user-1 after the login event and null again after
        // logout.
        val expected = listOf("initialize", "userId:null", "userId:user-1", "userId:null")
        (trackers.map { it.log } + listOf(fakes.crashes.log)).forEach { assertEquals(expected, it) }
        trackers.forEach { assertEquals(listOf("Login Succeeded", "Logout Succeeded"), it.events.map { e -> e.name }) }
    }

    @Test
    fun `dispatcher from the graph hands tracked events to subscribers`() = runBlocking {
        val event = TextPasted("dictation", TextType.TRANSCRIPT, 5)
        // UNDISPATCHED runs the collector until it suspends in `first()`, so it is subscribed
        // before `trackEvent` emits. The dispatcher is resolved twice, so assertSame passes only
        // if both lookups share one event stream.
        val received = async(start = UNDISPATCHED) { fakes.get<AnalyticsEventDispatcher>().events.first() }
        fakes.get<AnalyticsEventDispatcher>().trackEvent(event)
        assertSame(event, received.await())
    }

    @Test
    fun `crashes and errors reach the crash tracker and shutdown closes every tracker`() {
        broker
        awaitCrashLog(2)
        broker.logCrash(IllegalStateException("boom"), "fatal")
        broker.logNonFatalError(RuntimeException("oops"))
        broker.shutdown()
        // `drop(2)` skips the initialize and user id entries. A non-fatal error given no tag is
        // logged with null in place of the tag.
        assertEquals(listOf("crash:boom:fatal", "nonFatal:oops:null", "close"), fakes.crashes.log.drop(2))
        // Shutdown must be the last entry in every tracker's log.
        trackers.forEach { assertEquals("shutdown", it.log.last()) }
    }
}
