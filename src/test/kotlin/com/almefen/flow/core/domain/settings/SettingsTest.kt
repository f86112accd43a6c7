/*
 * Tests user and local configuration, theme, and trigger hotkeys. Updates are saved and announced
 * on the EventBus, and then read back. The tests cover the platform's default hotkeys for each
 * platform type and the validation rules for one trigger mode against the other. The hotkeys are
 * built positionally as toggle, hold, default toggle and default hold, as the copy calls and the
 * mode swap show.
 */
package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.config.entity.*
import com.almefen.flow.core.domain.config.usecase.*
import com.almefen.flow.core.domain.events.*
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.platform.PlatformType.*
import com.almefen.flow.core.domain.theme.*
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.get
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import kotlin.test.*

class SettingsTest {
    private val fakes = Fakes()
    private val bus by lazy { fakes.get<EventBus>() }

    @Test
    fun `a user config update is saved, announced and read back with known languages only`() = runBlocking {
        // The second and third known languages are used.
        val (_, fr, de) = fakes.languages.all
        val config = UserConfig(listOf(de, Language("xx", "Unknown")), autoDetect = false, interactionSounds = false,
            privacyMode = false, enableSpeakerDiarization = true, translationTargetLanguage = fr)
        // Reading back drops "xx" because it is not a known language. The remote user still stores
        // both codes.
        val read = config.copy(languages = listOf(de))
        val event = async(start = UNDISPATCHED) { bus.events.first() }
        assertEquals(Result.Success(read), fakes.get<UpdateUserConfigUseCase>()(config))
        assertEquals(UserConfigChanged(read), withTimeout(1000) { event.await() })
        assertEquals(Result.Success(read), fakes.get<GetUserConfigUseCase>()())
        // The remote record keeps the raw codes, including the unknown one.
        assertEquals(listOf("de", "xx"), fakes.users.remote.getValue("auth-1").languages)
    }

    @Test
    fun `a local config update is saved and announced`() = runBlocking {
        val config = LocalConfig(selectedMic = "mic-2", onboarded = true)
        val event = async(start = UNDISPATCHED) { bus.events.first() }
        assertEquals(Result.Success(Unit), fakes.get<UpdateLocalConfigUseCase>()(config))
        assertEquals(LocalConfigChanged(config), withTimeout(1000) { event.await() })
        assertEquals(Result.Success(config), fakes.get<GetLocalConfigUseCase>()())
    }

    @Test
    fun `the theme defaults to system and is saved into the local config`() = runBlocking {
        assertEquals(Result.Success(ThemeMode.SYSTEM), fakes.get<GetThemeUseCase>()())
        fakes.get<SaveThemeUseCase>()(ThemeMode.DARK)
        assertEquals(Result.Success(ThemeMode.DARK), fakes.get<GetThemeUseCase>()())
        // Saving the theme updates the local config in place, so its other fields, such as the
        // selected mic, are kept.
        assertEquals("mic-1", fakes.config.local.selectedMic)
    }

    @Test
    fun `trigger hotkeys are saved and read back beside the platform defaults`() = runBlocking {
        // Nothing has been saved yet, so the hold hotkeys are null.
        assertNull(fakes.get<GetTriggerHotkeysUseCase>()().get().holdHotkeys)
        val saved = TriggerHotkeys(listOf(162, 91, 32), listOf(162, 91), emptyList(), emptyList())
        assertEquals(Result.Success(Unit), fakes.get<SaveTriggerHotkeysUseCase>()(saved))
        // A null toggle combo fails validation, so this save answers Failure.
        assertIs<Result.Failure>(fakes.get<SaveTriggerHotkeysUseCase>()(saved.copy(holdHotkeys = listOf(63), toggleHotkeys = null)))
        // Each pair is the default toggle combo followed by the default hold combo for that
        // platform. Linux has none.
        val defaults = mapOf(MacOS to (listOf(59, 56) to listOf(63)),
            Windows to (listOf(162, 91, 32) to listOf(162, 91)), Linux to (emptyList<Int>() to emptyList()))
        for ((type, d) in defaults) {
            fakes.platform.type = type
            val expected = saved.copy(defaultToggleHotkeys = d.first, defaultHoldHotkeys = d.second)
            assertEquals(Result.Success(expected), fakes.get<GetTriggerHotkeysUseCase>()())
        }
    }

    @Test
    fun `validation checks the mode's combo and its overlap with the other mode`() {
        val validate = fakes.get<ValidateTriggerHotkeysUseCase>()
        // Each case gives the combo of the mode under test, the other mode's combo, and the
        // expected fragment of the error message. A null fragment means the pair must be accepted.
        val cases = listOf<Triple<List<Int>?, List<Int>, String?>>(
            Triple(null, listOf(63), "cannot be null"),
            Triple(emptyList(), listOf(63), "cannot be empty"),
            Triple(listOf(32, 56, 58, 59, 63, 91), listOf(162), "maximum 5 keys"),
            Triple(listOf(63, 63), listOf(59), "cannot contain duplicates"),
            Triple(listOf(63, 7), listOf(59), "Key code 7 is not allowed"),
            Triple(listOf(91, 162), listOf(162, 91), "cannot be identical"),
            Triple(listOf(162, 91), listOf(91, 32), "partially overlap"),
            Triple(listOf(162, 91, 32), listOf(162, 91), null),
            Triple(listOf(162, 91), listOf(162, 91, 32), null),
            Triple(listOf(63), listOf(59, 56), null),
        )
        // Every case runs for both modes. The combo under test is placed in the hold position for
        // HOLD and in the toggle position otherwise.
        for (mode in TriggerMode.entries) for ((current, other, error) in cases) {
            val hotkeys = if (mode == TriggerMode.HOLD) TriggerHotkeys(other, current, emptyList(), emptyList())
            else TriggerHotkeys(current, other, emptyList(), emptyList())
            val result = validate(hotkeys, mode)
            if (error == null) assertEquals(Result.Success(Unit), result, "$mode $current")
            else assertContains(assertIs<Result.Failure>(result, "$mode $current").error.message, error)
        }
    }
}
