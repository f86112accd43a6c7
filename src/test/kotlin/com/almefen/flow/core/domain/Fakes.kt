/*
 * In-memory fakes for every interface the library expects from its caller, and a Fakes holder that
 * loads the library's own module next to a module binding each fake. Tests steer behaviour by
 * setting public fields (failures, chunks, stored maps) and check effects by reading recorded
 * calls, counters and maps. Each binding returns the holder's own field, so the object a test
 * inspects is the one the library was given. The graph is built on the first get or koin access.
 */
package com.almefen.flow.core.domain

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.CrashTracker
import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.entities.PromptTemplate
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.entities.TranscriptionWord
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.audio.service.AudioFileWriter
import com.almefen.flow.core.domain.audio.service.AudioRecorder
import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.entities.UserInfo
import com.almefen.flow.core.domain.auth.entities.UserUsage
import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderData
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.di.domainModule
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.UserSubscription
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.settings.TriggerKeyProvider
import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import com.almefen.flow.core.domain.subscription.repository.SubscriptionAction
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.utils.FileSystem
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.PersistenceError
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.LocalDate
import org.koin.core.Koin
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.io.ByteArrayOutputStream
import java.util.Collections

/**
 * One shared success value; write methods return it through also, so they can record their side
 * effect in the same expression.
 */
private val OK = Result.Success(Unit)

/** Every interface the caller hands in, as small in-memory fakes, and the library's graph over them. */
class Fakes {
    // Its auth id matches FakeAuthRepository's default, so the signed-in user resolves to it. Its
    // languages are two of the three in FakeLanguageRepository.
    val user = User(id = "user-1", authId = "auth-1", email = "ada@example.com", languages = listOf("en", "fr"))
    val auth = FakeAuthRepository()
    // Seeded in both copies under the auth id, so getByAuthId and fetch both find it.
    val users = FakeUserRepository().apply { local[user.authId] = user; remote[user.authId] = user }
    // Has a token, so its sign-in result also carries a nonce.
    val google = FakeAuthProvider(AuthProviderType.GOOGLE, idToken = "google-token")
    val config = FakeConfigRepository()
    val languages = FakeLanguageRepository()
    val microphones = FakeMicrophoneRepository()
    val recorder = FakeAudioRecorder()
    val fileWriter = FakeAudioFileWriter()
    val sounds = FakeSoundPlayer()
    val speechToText = FakeSpeechToText()
    val aiText = FakeAIText()
    val prompts = FakePromptTemplates()
    val sessions = FakeTranscriptionSessions()
    val stats = FakeStats()
    val wordUsage = FakeWordUsage()
    val audioFiles = FakeAudioFiles()
    val player = FakeAudioPlayer()
    val notes = FakeNotes()
    val meetings = FakeMeetingNotes()
    val referrals = FakeReferrals()
    val personalization = FakePersonalization()
    val payments = FakePaymentCallback()
    val platform = FakePlatform()
    val triggerKeys = FakeTriggerKeys()
    val tracker = FakeTracker()
    val crashes = FakeCrashTracker()
    val subscriptions = FakeSubscriptions()
    val fileSystem = FakeFileSystem()

    // Every single hands back the field above rather than a new instance. The two uses of bind
    // also register the interface beside the fake's own type.
    val callerModule = module {
        single<AuthRepository> { auth }
        single<UserRepository> { users }
        single { google } bind AuthProvider::class
        single<ConfigRepository> { config }
        single<LanguageRepository> { languages }
        single<MicrophoneRepository> { microphones }
        single<AudioRecorder> { recorder }
        single<AudioFileWriter> { fileWriter }
        single<RecordingSoundPlayer> { sounds }
        single<SpeechToTextRepository> { speechToText }
        single<AITextRepository> { aiText }
        single<PromptTemplatesRepository> { prompts }
        single<TranscriptionSessionsRepository> { sessions }
        single<TranscriptionStatsRepository> { stats }
        single<WordUsageRepository> { wordUsage }
        single<AudioFilesRepository> { audioFiles }
        single<AudioPlayerRepository> { player }
        single<NotesRepository> { notes }
        single<MeetingNotesRepository> { meetings }
        single<ReferralRepository> { referrals }
        single<PersonalizationRepository> { personalization }
        single<PaymentCallbackService> { payments }
        single<PlatformProvider> { platform }
        single<TriggerKeyProvider> { triggerKeys }
        single { tracker } bind AnalyticsTracker::class
        single<CrashTracker> { crashes }
        single<SubscriptionRepository> { subscriptions }
        single<FileSystem> { fileSystem }
    }

    /** The library's graph as a caller loads it, over these fakes. */
    val koin: Koin by lazy { koinApplication { modules(domainModule, callerModule) }.koin }

    // Resolves T from the graph, building it on first use.
    inline fun <reified T : Any> get(): T = koin.get()
}

/**
 * Starts signed in. Every login call sets loggedIn, while logout and deleteAccount clear it.
 */
class FakeAuthRepository : AuthRepository {
    var loggedIn = true
    var authId = "auth-1"
    var userInfo = UserInfo(email = "grace@example.com", fullName = "Grace Hopper")
    /**
     * Each append is synchronized, so calls made from several coroutines are not lost.
     */
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Records the call with its arguments and answers the shared success.
     */
    private fun call(name: String): Result<Unit> = OK.also { calls += name }

    override suspend fun loginByUrl(url: String) = call("url:$url").also { loggedIn = true }
    /**
     * A missing nonce is recorded as the text null.
     */
    override suspend fun loginWithIdToken(type: AuthProviderType, idToken: String, nonce: String?) =
        call("idToken:$type:$idToken:$nonce").also { loggedIn = true }
    override suspend fun loginWithOAuth(type: AuthProviderType) = call("oauth:$type").also { loggedIn = true }
    override suspend fun logout() = call("logout").also { loggedIn = false }
    /**
     * Succeeds even when signed out; only getAuthId depends on loggedIn.
     */
    override suspend fun getUserInfo() = Result.Success(userInfo)
    /**
     * After logout or deleteAccount this fails with UserNotLoggedIn, which is how a test puts the
     * library in the signed-out state.
     */
    override suspend fun getAuthId(): Result<String> =
        if (loggedIn) Result.Success(authId) else Result.Failure(AuthError.UserNotLoggedIn)
    override suspend fun isLogged() = Result.Success(loggedIn)
    override suspend fun deleteAccount() = call("deleteAccount").also { loggedIn = false }
    /**
     * The password is never recorded, only email and name.
     */
    override suspend fun signUpWithEmail(email: String, password: String, fullName: String) = call("signUp:$email:$fullName")
    override suspend fun signInWithEmail(email: String, password: String) = call("signIn:$email")
    override suspend fun verifyOTP(email: String, token: String) = call("verifyOTP:$email:$token")
    override suspend fun resendOTP(email: String) = call("resendOTP:$email")
    override suspend fun resetPasswordRequest(email: String) = call("reset:$email")
    override suspend fun updatePassword(newPassword: String) = call("updatePassword")
}

/** [local] is this machine's copy, [remote] the server's, both by auth id. */
class FakeUserRepository : UserRepository {
    val local = mutableMapOf<String, User>()
    val remote = mutableMapOf<String, User>()
    var historyCleared = false
    /**
     * Counts reads of the server copy, so tests can tell whether the library went to the server.
     */
    var fetches = 0
    override suspend fun getByAuthId(authId: String) = Result.Success(local[authId])
    override suspend fun fetch(authId: String) = Result.Success(remote[authId]).also { fetches++ }
    /**
     * Writes both copies, so a later fetch sees the saved user.
     */
    override suspend fun save(user: User) = OK.also { local[user.authId] = user; remote[user.authId] = user }
    override suspend fun clearHistory() = OK.also { historyCleared = true }
}

class FakeAuthProvider(override val type: AuthProviderType, var idToken: String?) : AuthProvider {
    /**
     * The nonce is present only while idToken is non-null; setting idToken to null gives a sign-in
     * with neither.
     */
    override suspend fun signIn() = Result.Success(AuthProviderData(type, idToken, nonce = idToken?.let { "nonce" }))
}

class FakeConfigRepository : ConfigRepository {
    /**
     * Selects mic-1, the first microphone FakeMicrophoneRepository lists.
     */
    var local = LocalConfig(selectedMic = "mic-1")
    override suspend fun getLocalConfig() = Result.Success(local)
    override suspend fun saveLocalConfig(config: LocalConfig) = OK.also { local = config }
    override suspend fun getEnvConfig() = Result.Success(EnvConfig(apiUrl = "http://localhost:8080"))
}

class FakeLanguageRepository : LanguageRepository {
    val all = listOf(Language("en", "English"), Language("fr", "French"), Language("de", "German"))
    override suspend fun getAll() = Result.Success(all)
}

/**
 * 16000 × 1 × 16 / 8 = 32000 bytes a second.
 */
val PCM_16K = AudioFormat(sampleRate = 16_000, channels = 1, bitsPerSample = 16)

class FakeMicrophoneRepository : MicrophoneRepository {
    val available = mutableListOf(Microphone("mic-1", "Built-in", PCM_16K), Microphone("mic-2", "USB", PCM_16K))
    // An unknown id gives null rather than a Failure, as the interface documents for a device that
    // is gone.
    override suspend fun resolveMicrophone(id: String) = available.find { it.id == id }?.let { Result.Success(it) }
    // Null once the available list has been emptied.
    override suspend fun getDefaultMicrophone() = Result.Success(available.firstOrNull())
    // Answers a copy, so later edits to available do not change a list already handed out.
    override suspend fun getAvailableMicrophones() = Result.Success(available.toList())
}

/** 16-bit little-endian PCM of [samples] equal samples. */
fun pcm(sample: Short, samples: Int = 160): ByteArray =
    ByteArray(samples * 2) { i -> if (i % 2 == 0) (sample.toInt() and 0xFF).toByte() else (sample.toInt() shr 8).toByte() }

/** Emits [chunks], then fails with [failure] or waits until [stop]. */
class FakeAudioRecorder : AudioRecorder {
    /**
     * Two chunks of 160 samples (320 bytes each). Through AudioRecordingSession they give levels
     * of about 0.24 and 0.49 and 640 bytes, which is 0.02 s at PCM_16K.
     */
    var chunks = listOf(pcm(8_000), pcm(-16_000))
    var failure: Throwable? = null
    val microphonesUsed: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Belongs to the latest record collection only; stop completes it.
     */
    @Volatile private var recording: CompletableDeferred<Unit>? = null
    override fun audioFormat(microphoneId: String) = PCM_16K
    /**
     * All chunks are emitted at once. Then the flow throws failure if one is set, or otherwise
     * suspends until stop. The deferred is created on collection, so a stop that comes before
     * collection starts does not end the later flow.
     */
    override fun record(microphoneId: String): Flow<ByteArray> = flow {
        val stopped = CompletableDeferred<Unit>().also { recording = it }
        microphonesUsed += microphoneId
        chunks.forEach { emit(it) }
        failure?.let { throw it }
        stopped.await()
    }
    /**
     * Completing an already completed deferred does nothing, so repeated stops are harmless.
     */
    override fun stop() {
        recording?.complete(Unit)
    }
}

class FakeAudioFileWriter : AudioFileWriter {
    /**
     * open resets the buffer, so it holds only the latest session's audio.
     */
    val file = ByteArrayOutputStream()
    /**
     * AudioRecordingSession closes once per recording that opened its file, on normal end and on
     * failure alike; it stays 0 when open throws.
     */
    var closed = 0
    var openFailure: Throwable? = null
    override fun open(sessionId: String, format: AudioFormat): String {
        // Thrown before the buffer is reset, so the previous session's bytes remain.
        openFailure?.let { throw it }
        // The path ends in the session id and .wav, so the metadata name is that id plus .wav.
        return "/recordings/$sessionId.wav".also { file.reset() }
    }
    override fun write(data: ByteArray) = file.write(data)
    override fun close() {
        closed++
    }
}

class FakeSoundPlayer : RecordingSoundPlayer {
    var started = 0
    var stopped = 0
    /**
     * Counters only; the session plays each sound only while sound is enabled.
     */
    override fun playStartSound() {
        started++
    }
    override fun playStopSound() {
        stopped++
    }
}

/**
 * Words come from splitting on spaces with blanks dropped, each with the same fixed timing and
 * confidence; e.g. "chunk 2" gives two words. A translation is wrapped only when given.
 */
fun frame(text: String, isFinal: Boolean, speaker: Int? = null, translation: String? = null) = TranscriptionFrame(
    transcript = text,
    isFinal = isFinal,
    confidence = 0.9,
    duration = 0.5,
    startTime = 0.0,
    words = text.split(" ").filter { it.isNotBlank() }.map { TranscriptionWord(it, 0.0, 0.1, 0.9) },
    speaker = speaker,
    translation = translation?.let { TranscriptionFrame.Translation(it) },
)

/** Answers each audio chunk with what [respond] gives for its number (from 1); the stream ends on stop. */
class FakeSpeechToText : SpeechToTextRepository {
    // Called with the chunk's number, counted from 1 across the whole test. The default answers
    // each chunk with an interim frame and then a final one, e.g. chunk 2 gives "chunk" and "chunk
    // 2".
    var respond: (Int) -> List<Result<TranscriptionFrame>> = { n ->
        listOf(Result.Success(frame("chunk", false)), Result.Success(frame("chunk $n", true)))
    }
    // Its size after each append is the number passed to respond, so it keeps counting across
    // sessions.
    val received: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())
    var stops = 0
    // Unlimited, so send never suspends and frames sent before anyone collects are buffered.
    // Replaced on each stop, hence volatile.
    @Volatile private var channel = Channel<Result<TranscriptionFrame>>(Channel.UNLIMITED)
    // consumeAsFlow may be collected only once, so each transcription must start after the
    // previous stop swapped in a fresh channel.
    override fun startTranscription(sessionId: String, userConfig: UserConfig, localConfig: LocalConfig, audioFormat: AudioFormat) =
        channel.consumeAsFlow()
    // Closing ends the current flow normally; the new channel receives the frames of any later
    // session.
    override suspend fun stopTranscription(sessionId: String) {
        stops++
        channel.close()
        channel = Channel(Channel.UNLIMITED)
    }
    override suspend fun sendAudio(audio: ByteArray) {
        received += audio
        respond(received.size).forEach { channel.send(it) }
    }
    // Both are no-ops, so keep-alive timing and cleanup have no visible effect here.
    override suspend fun sendKeepAlive() = Unit
    override suspend fun cleanup() = Unit
}

class FakeAIText : AITextRepository {
    /**
     * Every bundle sent, in order, so tests can inspect the prompts the library built.
     */
    val prompts = mutableListOf<PromptBundle>()
    var failure: AppError? = null
    override suspend fun enhanceTranscription(prompts: PromptBundle): Result<EnhancedTranscription> {
        this.prompts += prompts
        // When failure is set, that failure comes back and nothing is built. Otherwise the result
        // is the user prompt as is, then capitalized with a period, e.g. "buy milk" and "Buy
        // milk.", and the fixed label NOTE.
        return failure?.let { Result.Failure(it) }
            ?: Result.Success(EnhancedTranscription(prompts.userPrompt, prompts.userPrompt.replaceFirstChar { it.uppercase() } + ".", "NOTE"))
    }
    /**
     * Uses the first non-blank line; a transcript with none makes first throw
     * NoSuchElementException.
     */
    override suspend fun summarizeMeeting(transcript: String) =
        Result.Success("Summary: " + transcript.lines().first { it.isNotBlank() })
}

class FakePromptTemplates : PromptTemplatesRepository {
    /**
     * Empty by default, so getTemplate answers a success holding null.
     */
    val templates = mutableMapOf<ProcessingContext, PromptTemplate>()
    override suspend fun getTemplate(context: ProcessingContext) = Result.Success(templates[context])
}

/** [local] holds this machine's sessions, [remote] the ids the server holds. */
class FakeTranscriptionSessions : TranscriptionSessionsRepository {
    /**
     * A linked map keeps save order for paging; saving an existing id again replaces it without
     * moving it.
     */
    val local = linkedMapOf<String, TranscriptionSession>()
    val remote = mutableSetOf<String>()
    /**
     * When set, saveLocally fails, and so does syncSession, which then leaves remote untouched.
     */
    var failure: AppError? = null
    var pagesCleared = false
    /**
     * The id reaches remote only after the local save succeeded; isNewSession is not looked at.
     */
    override suspend fun syncSession(transcriptionSession: TranscriptionSession, isNewSession: Boolean) =
        saveLocally(transcriptionSession).also { if (it is Result.Success) remote += transcriptionSession.id }
    override suspend fun saveLocally(transcriptionSession: TranscriptionSession): Result<Unit> =
        failure?.let { Result.Failure(it) } ?: OK.also { local[transcriptionSession.id] = transcriptionSession }
    /**
     * Pages count from 0. With five sessions and a size of 2, page 2 holds only the fifth and page
     * 3 is empty.
     */
    override suspend fun getPage(userId: String, page: Int, pageSize: Int) =
        Result.Success(local.values.filter { it.userId == userId }.drop(page * pageSize).take(pageSize))
    /**
     * With localOnly the server's id stays, which is how tests see privacy-mode deletes.
     */
    override suspend fun deleteSession(sessionId: String, localOnly: Boolean) =
        OK.also { local.remove(sessionId); if (!localOnly) remote.remove(sessionId) }
    /**
     * Only sets the flag; the stored sessions stay.
     */
    override suspend fun clearPages() = OK.also { pagesCleared = true }
}

/** [remote] is the server's copy, [local] this machine's, by user id. */
class FakeStats : TranscriptionStatsRepository {
    val remote = mutableMapOf<String, TranscriptionStats>()
    val local = mutableMapOf<String, TranscriptionStats>()
    /**
     * A user with no server stats gets all zeros rather than a failure.
     */
    override suspend fun fetch(userId: String) = Result.Success(remote[userId] ?: TranscriptionStats(userId, 0, 0.0, 0))
    override suspend fun save(stats: TranscriptionStats) = OK.also { local[stats.userId] = stats }
    /**
     * Fails with DataNotFound until save has stored this user's stats.
     */
    override suspend fun getByUserId(userId: String) =
        local[userId]?.let { Result.Success(it) } ?: Result.Failure(PersistenceError.DataNotFound)
    /**
     * Each call adds to the server copy and counts one transcription. From zeros, 12 words and 3.5
     * s give 12 words, 3.5 s and 1 transcription.
     */
    override suspend fun updateStats(userId: String, words: Int, duration: Double) = OK.also {
        val old = remote[userId] ?: TranscriptionStats(userId, 0, 0.0, 0)
        remote[userId] = old.copy(totalWords = old.totalWords + words, totalDuration = old.totalDuration + duration,
            totalTranscriptions = old.totalTranscriptions + 1)
    }
}

class FakeWordUsage : WordUsageRepository {
    /**
     * A monthly quota of 2000 with nothing used and no reward words, so CheckMonthlyQuotaUseCase
     * answers 2000.
     */
    var remote = UserUsage("user-1", monthlyWordQuota = 2_000, monthlyWordsUsed = 0, rewardWordQuota = 0,
        rewardWordsUsed = 0, cycleStartDate = LocalDate(2026, 12, 1))
    /**
     * Null until save, so getByUserId fails with DataNotFound; clearAll brings it back to null.
     */
    var local: UserUsage? = null
    /**
     * Ignores the user id and answers the single server record.
     */
    override suspend fun fetch(userId: String) = Result.Success(remote)
    override suspend fun save(stats: UserUsage) = OK.also { local = stats }
    override suspend fun getByUserId(userId: String) =
        local?.let { Result.Success(it) } ?: Result.Failure(PersistenceError.DataNotFound)
    /**
     * Adds to monthly words only. After 1500 words, 500 remain; 600 more give 2100 used, the
     * monthly part clamps to 0, and with no reward words the quota check fails with
     * MonthlyQuotaExceeded.
     */
    override suspend fun update(userId: String, words: Int) = OK.also { remote = remote.copy(monthlyWordsUsed = remote.monthlyWordsUsed + words) }
    override suspend fun clearAll() = OK.also { local = null }
}

class FakeAudioFiles : AudioFilesRepository {
    val uploaded = mutableListOf<Pair<String, AudioMetadata>>()
    var failure: AppError? = null
    override suspend fun upload(userId: String, audioMetadata: AudioMetadata) =
        failure?.let { Result.Failure(it) } ?: OK.also { uploaded += userId to audioMetadata }
    /**
     * Builds a URL from the user id and file name whether or not anything was uploaded.
     */
    override suspend fun getAudioUrl(userId: String, fileName: String) = Result.Success("https://files.example.com/$userId/$fileName")
}

class FakeAudioPlayer : AudioPlayerRepository {
    /**
     * Records play with user and file, and stop, in call order.
     */
    val calls = mutableListOf<String>()
    override suspend fun play(userId: String, fileName: String) = OK.also { calls += "play:$userId/$fileName" }
    override suspend fun stop() = OK.also { calls += "stop" }
}

class FakeNotes : NotesRepository {
    val saved = linkedMapOf<String, Note>()
    override suspend fun save(note: Note) = OK.also { saved[note.id] = note }
    /**
     * A missing id fails with DataNotFound.
     */
    override suspend fun getNoteById(noteId: String) =
        saved[noteId]?.let { Result.Success(it) } ?: Result.Failure(PersistenceError.DataNotFound)
    override suspend fun getNotesByUserId(userId: String) = Result.Success(saved.values.filter { it.userId == userId })
    /**
     * Deleting a missing id still succeeds.
     */
    override suspend fun deleteNoteById(noteId: String) = OK.also { saved.remove(noteId) }
}

class FakeMeetingNotes : MeetingNotesRepository {
    val saved = linkedMapOf<String, MeetingNote>()
    override suspend fun save(meetingNote: MeetingNote) = OK.also { saved[meetingNote.id] = meetingNote }
    /**
     * The count of a user's saved notes is what CheckMeetingRecordingLimitUseCase compares with
     * the user's limit when there is no active subscription.
     */
    override suspend fun getByUserId(userId: String) = Result.Success(saved.values.filter { it.userId == userId })
    override suspend fun delete(meetingNoteId: String) = OK.also { saved.remove(meetingNoteId) }
}

/** Referral codes by user id. */
class FakeReferrals : ReferralRepository {
    /**
     * Keyed by user id, each value that user's code.
     */
    val codes = mutableMapOf<String, String>()
    /**
     * Looks the code up among the values and answers its owner, or null for an unknown code.
     */
    override suspend fun validateReferralCode(code: String) = Result.Success(codes.entries.find { it.value == code }?.key)
    override suspend fun getReferralCode(userId: String) = Result.Success(codes[userId])
    /**
     * The code is REF- plus the upper-cased user id, e.g. user-1 gives REF-USER-1; it replaces any
     * code stored before.
     */
    override suspend fun createReferralCode(userId: String) = Result.Success("REF-${userId.uppercase()}").also { codes[userId] = it.data }
}

class FakePersonalization : PersonalizationRepository {
    /**
     * A blank context stored here still comes out as null through GetUserContextUseCase.
     */
    val contexts = mutableMapOf<String, String>()
    override suspend fun getUserContext(userId: String) = Result.Success(contexts[userId])
}

class FakePaymentCallback : PaymentCallbackService {
    var sessionId: String? = null
    var stopped = false
    /**
     * Answers at once with sessionId and ignores the timeout; null stands for no callback.
     */
    override suspend fun startListening(timeoutMillis: Long, onResult: (sessionId: String?) -> Unit) = onResult(sessionId)
    override suspend fun stopListening() {
        stopped = true
    }
}

class FakePlatform : PlatformProvider {
    /**
     * Mutable, so a test can switch platforms before the library asks.
     */
    var type = PlatformType.MacOS
    override fun getPlatformType() = type
}

class FakeTriggerKeys : TriggerKeyProvider {
    /**
     * Any code outside this set is rejected by isKeyAllowed.
     */
    val allowed = mutableSetOf(32, 56, 58, 59, 63, 91, 162)
    override fun isKeyAllowed(keyCode: Int) = keyCode in allowed
}

class FakeTracker : AnalyticsTracker {
    /**
     * Initialize, user id and shutdown calls go into one list in call order; events are kept
     * apart.
     */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val events: MutableList<AnalyticsEvent> = Collections.synchronizedList(mutableListOf())
    override fun initialize() {
        log += "initialize"
    }
    override fun trackEvent(event: AnalyticsEvent) {
        events += event
    }
    override fun setUserId(userId: String?) {
        log += "userId:$userId"
    }
    override fun shutdown() {
        log += "shutdown"
    }
}

class FakeCrashTracker : CrashTracker {
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun initialize() {
        log += "initialize"
    }
    override fun logCrash(throwable: Throwable, message: String?) {
        // Each entry joins the throwable's message and the given message with colons; a null shows
        // as null.
        log += "crash:${throwable.message}:$message"
    }
    override fun logNonFatal(throwable: Throwable, message: String?) {
        log += "nonFatal:${throwable.message}:$message"
    }
    override fun setUserId(userId: String?) {
        log += "userId:$userId"
    }
    override fun close() {
        log += "close"
    }
}

class FakeSubscriptions : SubscriptionRepository {
    /**
     * Null means no subscription; with null or an inactive one, the meeting limit check falls back
     * to counting notes.
     */
    var subscription: UserSubscription? = null
    fun subscribe() {
        // Active, with a period end of Long.MAX_VALUE, so no date check will see it expire.
        subscription = UserSubscription("pro", BillingCycle.MONTHLY, isActive = true, currentPeriodEnd = Long.MAX_VALUE)
    }
    /**
     * These answer kotlin.Result, not the domain Result; every method below getUserSubscription
     * fails with UnsupportedOperationException.
     */
    private fun <T> unused(): kotlin.Result<T> = kotlin.Result.failure(UnsupportedOperationException())
    /**
     * Succeeds even when there is no subscription, carrying null.
     */
    override suspend fun getUserSubscription() = kotlin.Result.success(subscription)
    override suspend fun getAvailablePlans() = unused<Nothing>()
    override suspend fun createCheckoutSession(planId: String, billingCycle: BillingCycle, successUrl: String, cancelUrl: String) = unused<Nothing>()
    override suspend fun cancelSubscription() = unused<Unit>()
    override suspend fun reactivateSubscription() = unused<Unit>()
    override suspend fun changePlan(planId: String, billingCycle: BillingCycle) = unused<Unit>()
    override suspend fun getPaymentHistory() = unused<Nothing>()
    override suspend fun updateUsageStats(transcriptionsUsed: Int, minutesUsed: Double) = unused<Unit>()
    override suspend fun canPerformAction(action: SubscriptionAction) = unused<Boolean>()
}

class FakeFileSystem : FileSystem {
    val files = mutableSetOf<String>()
    /**
     * Only the remote path is recorded; the local path and bucket are ignored.
     */
    override suspend fun uploadFile(localPath: String, remotePath: String, bucketName: String) {
        files += remotePath
    }
    /**
     * Checks against uploaded remote paths, not files on this machine.
     */
    override fun fileExists(path: String) = path in files
    /**
     * Takes the text after the last dot, e.g. a.wav gives wav; a path with no dot gives an empty
     * extension.
     */
    override fun getFileExtension(path: String) = path.substringAfterLast('.', "")
}
