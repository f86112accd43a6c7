/*
 * Builds a Koin application from the library's domainModule plus the caller bindings below, then
 * drives the trigger-hotkey and theme use cases and prints each outcome. Every use case is taken
 * from that one Koin instance. The ConfigRepository binding is a single, so anything a save writes
 * into it stays there for later reads in the same run. The steps run in order: read the stored
 * hotkeys, validate three hold choices, save one, read back, then read, save and re-read the
 * theme.
 */
package com.almefen.flow.example

import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.di.domainModule
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.TriggerKeyProvider
import com.almefen.flow.core.domain.settings.TriggerMode
import com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase
import com.almefen.flow.core.domain.theme.GetThemeUseCase
import com.almefen.flow.core.domain.theme.SaveThemeUseCase
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.runBlocking
import org.koin.dsl.koinApplication
import org.koin.dsl.module

// In-memory stand-ins for the app's data and platform layers, which hand these interfaces to the library.

class InMemoryConfigRepository : ConfigRepository {
    /**
     * Starts from LocalConfig's defaults and lives only as long as this object, so nothing
     * survives the process.
     */
    private var config = LocalConfig()
    override suspend fun getLocalConfig() = Result.Success(config)
    override suspend fun saveLocalConfig(config: LocalConfig) = Result.Success(Unit).also { this.config = config }
    override suspend fun getEnvConfig() = Result.Success(EnvConfig(apiUrl = "http://localhost:8080"))
}

class DesktopPlatform : PlatformProvider, TriggerKeyProvider {
    override fun getPlatformType() = PlatformType.Windows
    /**
     * Only these four codes pass; every other key code is refused.
     */
    override fun isKeyAllowed(keyCode: Int) = keyCode in setOf(32, 91, 162, 164)
}

val callerModule = module {
    single<ConfigRepository> { InMemoryConfigRepository() }
    single { DesktopPlatform() }
    // Both interface bindings hand back the one DesktopPlatform single, so they share an instance.
    single<PlatformProvider> { get<DesktopPlatform>() }
    single<TriggerKeyProvider> { get<DesktopPlatform>() }
}

/**
 * Unit data prints as plain ok, so saves read as ok while reads show their value.
 */
fun Result<*>.text() = when (this) {
    is Result.Success -> if (data == Unit) "ok" else "ok: $data"
    is Result.Failure -> "refused: ${error.message}"
}

fun main() = runBlocking {
    val koin = koinApplication { modules(domainModule, callerModule) }.koin

    // The cast throws if the read fails, which ends main.
    val stored = (koin.get<GetTriggerHotkeysUseCase>()() as Result.Success).data
    println("Stored hotkeys: toggle ${stored.toggleHotkeys}, hold ${stored.holdHotkeys}; " +
        "platform defaults: toggle ${stored.defaultToggleHotkeys}, hold ${stored.defaultHoldHotkeys}")

    // Toggle is set to the platform defaults and hold to 162 then 91; every other field is copied
    // unchanged.
    val chosen = stored.copy(toggleHotkeys = stored.defaultToggleHotkeys, holdHotkeys = listOf(162, 91))
    val validate = koin.get<ValidateTriggerHotkeysUseCase>()
    println("Hold 162+91 inside toggle 162+91+32: ${validate(chosen, TriggerMode.HOLD).text()}")
    println("Hold 162+164: ${validate(chosen.copy(holdHotkeys = listOf(162, 164)), TriggerMode.HOLD).text()}")
    println("Hold 162+162: ${validate(chosen.copy(holdHotkeys = listOf(162, 162)), TriggerMode.HOLD).text()}")

    println("Save hold 162+91: ${koin.get<SaveTriggerHotkeysUseCase>()(chosen).text()}")
    val saved = (koin.get<GetTriggerHotkeysUseCase>()() as Result.Success).data
    println("Read back: toggle ${saved.toggleHotkeys}, hold ${saved.holdHotkeys}")

    println("Theme: ${koin.get<GetThemeUseCase>()().text()}")
    println("Save theme DARK: ${koin.get<SaveThemeUseCase>()(ThemeMode.DARK).text()}")
    println("Theme: ${koin.get<GetThemeUseCase>()().text()}")
}
