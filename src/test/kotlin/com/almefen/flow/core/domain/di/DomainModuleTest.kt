/*
 * Builds the full Koin graph over the fake implementations. It checks that every registered
 * definition resolves to an instance of its primary type and that each listed feature package
 * registers at least one definition. It also checks that the event bus and the sync use case are
 * single shared instances.
 */
package com.almefen.flow.core.domain.di

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.sync.SyncUseCase
import org.junit.jupiter.api.Test
import org.koin.core.annotation.KoinInternalApi
import kotlin.test.*

class DomainModuleTest {
    @OptIn(KoinInternalApi::class)
    @Test
    fun `every definition of the library graph resolves over the caller's implementations`() {
        val koin = Fakes().koin
        // Several registry entries can point at the same bean definition, so distinct keeps each
        // definition checked once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        for (d in definitions) assertTrue(d.primaryType.isInstance(koin.get<Any>(d.primaryType, d.qualifier)), "$d")
        val packages = definitions.map { it.primaryType.java.packageName.removePrefix("com.almefen.flow.core.domain.") }
        val features = listOf("audio.usecase", "audio.manager", "auth.usecases", "auth.providers", "config.usecase",
            "language.usecase", "meeting.usecases", "notes.usecases", "personalization.usecase", "referral.usecases",
            "settings", "subscription", "theme", "sync", "events", "analytics")
        // The subtraction leaves every feature with no definition in its package. An empty result
        // means each feature contributes one.
        assertEquals(emptyList(), features - packages.toSet())
        assertSame(koin.get<EventBus>(), koin.get<EventBus>())
        assertSame(koin.get<SyncUseCase>(), koin.get<SyncUseCase>())
    }
}
