/*
 * Tests meeting notes: summarizing and saving, listing and deleting, combining live transcription
 * frames into speaker paragraphs, and the recording limit for users without an active
 * subscription. Saved notes go into the fake meeting store, and the limit check counts them.
 */
package com.almefen.flow.core.domain.meeting

import com.almefen.flow.core.domain.Fakes
import com.almefen.flow.core.domain.frame
import com.almefen.flow.core.domain.meeting.usecases.*
import com.almefen.flow.core.domain.values.*
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.*

class MeetingTest {
    private val fakes = Fakes()

    @Test
    fun `a meeting note is summarized, saved, listed and deleted`() = runBlocking {
        // The summarize fake answers "Summary: " plus the text, and the saved summary shows no
        // leading newline.
        val summary = fakes.get<SummarizeMeetingUseCase>()("\nSpeaker 1: hi all").get()
        val note = fakes.get<SaveMeetingNoteUseCase>()("Standup", "Speaker 1: hi all", summary, 60.0).get()
        assertEquals("Summary: Speaker 1: hi all", note.summary)
        assertEquals(Result.Success(listOf(note)), fakes.get<GetMeetingNotesUseCase>()())
        fakes.get<DeleteMeetingNoteUseCase>()(note.id)
        assertTrue(fakes.meetings.saved.isEmpty())
    }

    @Test
    fun `combining starts a paragraph per speaker change and skips interim frames`() {
        val combine = fakes.get<CombineMeetingTranscriptionUseCase>()
        // Judging by the expected output, a frame without a speaker gets no label and speaker
        // index 0 is printed as "Speaker 1". Non-final and blank frames are left out.
        val frames = listOf(frame("welcome", true), frame("hello", true, 0), frame("hel", false, 1),
            frame("there", true, 0), frame("hi", true, 1), frame(" ", true, 0), frame("bye", true, 0))
        // "hello" and "there" share one paragraph because the skipped "hel" frame does not count
        // as a speaker change. "bye" opens a new paragraph after speaker 2.
        assertEquals(Result.Success("welcome\n\nSpeaker 1: hello there\n\nSpeaker 2: hi\n\nSpeaker 1: bye"), combine(frames))
        // Once the non-final and blank frames are dropped nothing is left, so the result is
        // EmptyTranscription rather than an empty string.
        assertEquals(Result.Failure(ProcessingError.EmptyTranscription), combine(listOf(frame("um", false, 0), frame(" ", true, 0))))
    }

    @Test
    fun `the recording limit stops non-subscribers at the user's limit`() = runBlocking {
        // Notes saved with null summary and duration still count toward this limit of 2.
        fakes.users.local[fakes.user.authId] = fakes.user.copy(meetingRecordingLimit = 2)
        val check = fakes.get<CheckMeetingRecordingLimitUseCase>()
        val save = fakes.get<SaveMeetingNoteUseCase>()
        save("a", "t", null, null)
        assertEquals(Result.Success(true), check())
        save("b", "t", null, null)
        assertEquals(Result.Success(false), check())
        // While subscribed, the limit is ignored even with three notes. Deactivating the
        // subscription brings the limit back.
        fakes.subscriptions.subscribe()
        save("c", "t", null, null)
        assertEquals(Result.Success(true), check())
        fakes.subscriptions.subscription = fakes.subscriptions.subscription?.copy(isActive = false)
        assertEquals(Result.Success(false), check())
    }
}
