/*
 * Koin annotation module that assembles the domain layer. It pulls in the feature domain modules,
 * scans the domain package for annotated classes, and defines sync, event and theme providers
 * itself. SyncUseCase gets every Synchronizable in the graph as a list, so a new synchronizer only
 * needs its own definition. SyncUseCase and EventBus are single instances for the container, while
 * the theme use cases are built fresh on each injection.
 */
package com.almefen.flow.core.domain.di

import com.almefen.flow.core.domain.audio.di.AudioDomainModule
import com.almefen.flow.core.domain.auth.di.AuthDomainModule
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.config.di.ConfigDomainModule
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.language.di.LanguageDomainModule
import com.almefen.flow.core.domain.meeting.di.MeetingDomainModule
import com.almefen.flow.core.domain.notes.di.NotesDomainModule
import com.almefen.flow.core.domain.personalization.di.PersonalizationDomainModule
import com.almefen.flow.core.domain.referral.di.ReferralDomainModule
import com.almefen.flow.core.domain.settings.di.SettingsDomainModule
import com.almefen.flow.core.domain.subscription.di.SubscriptionDomainModule
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.theme.GetThemeUseCase
import com.almefen.flow.core.domain.theme.SaveThemeUseCase
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * Included modules load with this one, so their definitions resolve here without being declared
 * again.
 */
@Module(includes = [
    AuthDomainModule::class,
    AudioDomainModule::class,
    NotesDomainModule::class,
    MeetingDomainModule::class,
    ReferralDomainModule::class,
    SubscriptionDomainModule::class,
    SettingsDomainModule::class,
    LanguageDomainModule::class,
    ConfigDomainModule::class,
    PersonalizationDomainModule::class,
])
/**
 * Also picks up annotated classes in subpackages of this package.
 */
@ComponentScan("com.almefen.flow.core.domain")
@Suppress("FunctionName", "LongParameterList")
internal class DomainModule {

    // region Sync Use Cases

    @Single
    fun syncUseCase(
        authRepository: AuthRepository,
        synchronizers: List<Synchronizable>,
    ) = SyncUseCase(
        authRepository = authRepository,
        synchronizers = synchronizers,
    )

    /**
     * Must stay single, because emitters and collectors only meet if they share one bus; a factory
     * would give each injector a separate flow.
     */
    @Single
    fun eventBus(): EventBus = EventBus()

    // endregion

    // region Theme Use Cases

    @Factory
    fun getThemeUseCase(configRepository: ConfigRepository) = GetThemeUseCase(configRepository = configRepository)

    /**
     * Both theme use cases use the same ConfigRepository from the graph.
     */
    @Factory
    fun saveThemeUseCase(configRepository: ConfigRepository) = SaveThemeUseCase(configRepository = configRepository)

    // endregion

}
