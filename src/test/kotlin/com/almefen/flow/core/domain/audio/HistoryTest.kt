/*
 * Exercises the history use cases and the audio player against fakes. It covers user-scoped
 * paging, per-user audio URLs and the playability check. It checks that the player stops one
 * recording before it plays the next and refuses when logged out, that clearing reaches both
 * repositories, and that deletion follows privacy mode. `historySession` builds a session owned by
 * user-1 by default, with a file name and text made from its id.
 */
package com.almefen.flow.core.domain.audio

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.usecase.*
import com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase
import com.almefen.flow.core.domain.values.*
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.*

internal fun historySession(id: String, userId: String = "user-1") =
    TranscriptionSession(id, userId, "$id.wav", null, 1.5, null, "hi $id", null, "en", null, 2, "NOTE", "Hi $id.", 0, 0)

class HistoryTest {
    private val fakes = Fakes()

    @Test
    fun `history pages hold only the user's sessions`() = runBlocking {
        // Three sessions belong to user-1 and one to user-2. With a page size of 2, page 0 holds a
        // and b, page 1 holds only c, and x never appears.
        listOf("a", "b", "c").forEach { fakes.sessions.local[it] = historySession(it) }
        fakes.sessions.local["x"] = historySession("x", "user-2")
        val paged = fakes.get<GetTranscriptionPagedUseCase>()
        assertEquals(listOf("a", "b"), (paged(0, 2) as Result.Success).data.map { it.id })
        assertEquals(listOf("c"), (paged(1, 2) as Result.Success).data.map { it.id })
    }

    @Test
    fun `audio url is the user's file`() = runBlocking {
        // The URL is the fake base with the user id and then the file name.
        assertEquals(Result.Success("https://files.example.com/user-1/a.wav"), fakes.get<GetAudioUrlUseCase>()("a.wav"))
    }

    @Test
    fun `audio plays from a path or a file on disk`() {
        val canPlay = fakes.get<CanPlayAudioUseCase>()
        // A local path is playable without a disk check. A bare file name becomes playable only
        // once the fake file system lists it, and with neither the result is false.
        assertTrue(canPlay("/recordings/a.wav", null))
        assertFalse(canPlay(null, "a.wav"))
        fakes.fileSystem.files += "a.wav"
        assertTrue(canPlay(null, "a.wav"))
        assertFalse(canPlay(null, null))
    }

    @Test
    fun `playing a second recording stops the first`() = runBlocking {
        val player = fakes.get<AudioPlayerManager>()
        // The second play first stops the first recording. The first explicit stop then ends b,
        // and the repeated stop adds no call, which gives four calls. File names are prefixed with
        // the user id.
        player.play("a.wav")
        player.play("b.wav")
        player.stop()
        player.stop()
        assertEquals(listOf("play:user-1/a.wav", "stop", "play:user-1/b.wav", "stop"), fakes.player.calls)
        // Once logged out, play returns UserNotLoggedIn and never reaches the player, so the call
        // count stays at 4.
        fakes.auth.loggedIn = false
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), player.play("c.wav"))
        assertEquals(4, fakes.player.calls.size)
    }

    @Test
    fun `clearing pages and history reaches the repositories`() = runBlocking {
        fakes.get<ClearTranscriptionPagedUsecase>()()
        fakes.get<ClearHistoryUseCase>()()
        assertTrue(fakes.sessions.pagesCleared && fakes.users.historyCleared)
    }

    @Test
    fun `deleting keeps the server copy only in privacy mode`() = runBlocking {
        // Seeds sessions a and b through sync so that the remote set holds both ids.
        listOf("a", "b").forEach { fakes.sessions.syncSession(historySession(it), true) }
        val delete = fakes.get<DeleteTranscriptionUseCase>()
        // With the fake user's privacy mode on, deleting a leaves both ids on the remote.
        delete("a")
        assertEquals(setOf("a", "b"), fakes.sessions.remote)
        // Saving the user with privacy mode off makes the next delete also remove the remote copy.
        // The local copies are gone in both modes.
        fakes.users.save(fakes.user.copy(privacyMode = false))
        delete("b")
        assertEquals(setOf("a"), fakes.sessions.remote)
        assertTrue(fakes.sessions.local.isEmpty())
    }
}
