/*
 * Runs one live speech-to-text session. `start` returns a `channelFlow` that launches a recording
 * job and a transcription job in `internalScope`, and both jobs push events into the shared
 * `eventChannel`. Final frames from the repository build up in `_segments`, and
 * `finalizeTranscription` joins them with the recorded audio into one completion event. User
 * config, local config and microphone are cached by a coroutine started at construction and
 * refreshed from the event bus. `cleanup` ends a session by dropping the channel and cancelling
 * both jobs; it runs when the flow completes, on a cancel, and on a config failure.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.audio.usecase.CombineTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.UnknownError
import com.almefen.flow.core.domain.values.zip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class StreamTranscriptionManager(
    private val recordingSession: AudioRecordingSession,
    internal val speechToTextRepository: SpeechToTextRepository,
    private val combineTranscriptionUseCase: CombineTranscriptionUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val getSelectedMicrophoneUseCase: GetSelectedMicrophoneUseCase,
    private val eventBus: EventBus,
    coroutineContextProvider: CoroutineContextProvider,
) : Loggeable {
    /**
     * A `SupervisorJob` means a failure in one child (recording, transcription or the config
     * observer) does not cancel the scope or its sibling jobs.
     */
    internal val internalScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.default)

    /**
     * Holds final frames only, in arrival order. The transcription job writes to it, while
     * `start`, `cancel` and `finalizeTranscription` clear it from other coroutines.
     */
    internal val _segments = CopyOnWriteArrayList<TranscriptionFrame>()

    /**
     * Holds the collector channel of the running flow and is null between sessions. Every send
     * uses `?.`, so events produced after `cleanup` are dropped.
     */
    internal var eventChannel: SendChannel<GenerateTranscriptionEvent>? = null

    internal var audioJob: Job? = null
    private var transcriptionJob: Job? = null

    /**
     * The three caches below are set only by the refresh methods. A failed load keeps the previous
     * value, so a stale config can outlive a failed refresh.
     */
    private var cachedUserConfig: UserConfig? = null
    private var cachedLocalConfig: LocalConfig? = null
    private var cachedMicrophone: Microphone? = null

    init {
        observeConfigChanges()
    }

    /**
     * `_segments` is cleared and stale jobs are cleaned up at call time, but the session itself
     * only begins when the returned flow is collected.
     */
    fun start(sessionId: String): Flow<GenerateTranscriptionEvent> {
        if (audioJob?.isActive == true || transcriptionJob?.isActive == true) {
            verbose {
                "Stale jobs detected — forcing cleanup before restart. " +
                    "audioJob ${audioJob?.isActive} transcriptionJob ${transcriptionJob?.isActive}"
            }
            cleanup()
        }

        _segments.clear()
        verbose { "Starting transcription session: $sessionId" }

        return channelFlow {
            // Both jobs run in `internalScope` rather than inside this producer, so they can reach
            // the channel only through this field.
            eventChannel = channel
            send(GenerateTranscriptionEvent.Started)

            // Covers the case where the loads started in `init` have not finished yet, or have
            // failed.
            if (cachedUserConfig == null) refreshUserConfig()
            if (cachedLocalConfig == null || cachedMicrophone == null) refreshLocalConfig()

            // Copying to locals allows the null checks to smart-cast and pins this session to one
            // config, even if a bus refresh swaps the cached values mid-session.
            val userConfig = cachedUserConfig
            val localConfig = cachedLocalConfig
            val microphone = cachedMicrophone

            if (userConfig != null && localConfig != null && microphone != null && microphone.audioFormat != null) {
                startTranscription(sessionId, userConfig, localConfig, microphone.audioFormat)
                startRecording(sessionId, userConfig, microphone.id)
            } else {
                verbose { "Failed to load configs" }
                send(GenerateTranscriptionEvent.Failed(UnknownError("Failed to load configs")))
                // `cleanup` nulls both job fields, so the joins below return at once and the flow
                // ends right after the `Failed` event.
                cleanup()
            }

            // Keep the channel open until both jobs have finished.
            audioJob?.join()
            transcriptionJob?.join()
        }.onCompletion {
            verbose { "Recording flow completed" }
            // `onCompletion` also runs when the collector cancels or fails, so `cleanup` always
            // runs. After the failure branch it runs a second time, which is harmless because
            // every step tolerates null jobs.
            cleanup()
        }
    }

    /**
     * The jobs are not cancelled here. The flow ends only once both jobs have finished on their
     * own.
     */
    suspend fun stop(sessionId: String) {
        val isRunning = audioJob?.isActive == true || transcriptionJob?.isActive == true
        if (!isRunning) {
            verbose { "stop() called but nothing is running — ignoring" }
            return
        }
        verbose { "Stopping transcription session" }
        recordingSession.stop(sessionId)
        speechToTextRepository.stopTranscription(sessionId)
    }

    /**
     * Clearing `_segments` before cleanup leaves nothing to finalize. `trySend` is used because
     * this function cannot suspend.
     */
    fun cancel() {
        val isRunning = audioJob?.isActive == true || transcriptionJob?.isActive == true
        if (!isRunning) {
            verbose { "cancel() called but nothing is running — ignoring" }
            return
        }
        verbose { "Cancelling transcription session — discarding segments" }
        _segments.clear()
        eventChannel?.trySend(GenerateTranscriptionEvent.RecordingCancelled)
        cleanup()
    }

    private fun startRecording(
        sessionId: String,
        userConfig: UserConfig,
        microphoneId: String,
    ) {
        audioJob =
            internalScope.launch {
                verbose { "Starting recording" }
                // The sound setting is applied before `start`, so it already holds for the session
                // being started.
                recordingSession.setSoundEnabled(userConfig.interactionSounds)

                // `catch` sits after `onEach`, so it also receives exceptions thrown by
                // `AudioDataForwarder`, not only those from the recording.
                val audioEvents = recordingSession
                    .start(sessionId, microphoneId)
                    .onEach(AudioDataForwarder(this@StreamTranscriptionManager))
                    .catch(RecordingErrorHandler(this@StreamTranscriptionManager))
                AudioToTranscriptionFlow(audioEvents)
                    .collect(TranscriptionEventCollector(this@StreamTranscriptionManager))
            }
    }

    private fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
    ) {
        // Successful frames with a blank transcript are filtered out, while failures always pass.
        // For example, an interim frame whose transcript is "  " is dropped and emits no event.
        transcriptionJob =
            internalScope.launch {
                verbose { "Starting transcription" }
                speechToTextRepository
                    .startTranscription(
                        sessionId = sessionId,
                        userConfig = userConfig,
                        localConfig = localConfig,
                        audioFormat = audioFormat,
                    ).filter { result ->
                        result !is Result.Success || result.data.transcript.isNotBlank()
                    }.map { result ->
                        when (result) {
                            is Result.Failure -> GenerateTranscriptionEvent.Failed(result.error)
                            is Result.Success -> {
                                val frame = result.data
                                // Only final frames are stored for the combined result. Interim
                                // frames still reach the collector as segments but are not kept.
                                if (frame.isFinal) {
                                    verbose(FinalTranscriptMessage(frame))
                                    if (frame.translation != null) {
                                        verbose(FinalTranslationMessage(frame))
                                    }
                                    _segments.add(frame)
                                } else {
                                    verbose(InterimTranscriptMessage(frame))
                                }
                                GenerateTranscriptionEvent.TranscriptionSegment(frame)
                            }
                        }
                    }.onCompletion(TranscriptionCompletionHandler(this@StreamTranscriptionManager))
                    .catch { cause ->
                        verbose(cause) { "Transcription error" }
                        // `catch` comes after `onCompletion`, so the completion handler sees an
                        // upstream error before it is turned into a `Failed` event. Events are
                        // then sent to `eventChannel`, and are lost if it is already null.
                        emit(GenerateTranscriptionEvent.Failed(UnknownError("Transcription error", cause)))
                    }.collect { event ->
                        eventChannel?.send(event)
                    }
            }
    }

    /**
     * If no final frame was stored, it returns without sending any event.
     */
    internal fun finalizeTranscription() {
        if (_segments.isEmpty()) {
            verbose { "No segments to finalize — no speech detected" }
            return
        }

        val transcription = combineTranscriptionUseCase(_segments)
        val audio = recordingSession.audio

        // A `Success` carries both values as a pair. Otherwise the `Failure`'s error is sent as
        // `Failed`.
        when (val result = transcription.zip(audio)) {
            is Result.Success -> {
                val (transcription, audio) = result.data
                // Segments are cleared only on success, so after a failure they stay until the
                // next `start` or `cancel`.
                _segments.clear()
                verbose { "Transcription completed" }
                eventChannel?.trySend(GenerateTranscriptionEvent.TranscriptionCompleted(transcription, audio))
            }

            is Result.Failure -> {
                val cause = result.error
                verbose { "Error finalizing transcription: $cause" }
                eventChannel?.trySend(GenerateTranscriptionEvent.Failed(cause))
            }
        }
    }

    /**
     * Runs once from `init`, then keeps collecting bus events for as long as `internalScope` is
     * alive.
     */
    private fun observeConfigChanges() {
        internalScope.launch {
            refreshUserConfig()
            refreshLocalConfig()
            eventBus.events
                .collect(ConfigChangeCollector(this@StreamTranscriptionManager))
        }
    }

    /**
     * A failure is ignored and the cached value stays as it was.
     */
    internal suspend fun refreshUserConfig() {
        val result = getUserConfigUseCase()
        if (result is Result.Success) {
            cachedUserConfig = result.data
        }
    }

    /**
     * The two loads are independent, so the local config can update while the microphone keeps its
     * old value, or the other way round.
     */
    internal suspend fun refreshLocalConfig() {
        when (val configResult = getLocalConfigUseCase()) {
            is Result.Success -> cachedLocalConfig = configResult.data
            is Result.Failure -> {}
        }

        when (val micResult = getSelectedMicrophoneUseCase()) {
            is Result.Success -> cachedMicrophone = micResult.data
            is Result.Failure -> {}
        }
    }

    fun cleanup() {
        recordingSession.cleanup()
        // Launched because `cleanup` is not suspending. The repository cleanup therefore runs
        // asynchronously and may still be in progress when `cleanup` returns.
        internalScope.launch { speechToTextRepository.cleanup() }
        eventChannel = null
        audioJob?.cancel()
        transcriptionJob?.cancel()
        // Nulling the job fields makes the `isActive` checks in `start`, `stop` and `cancel` see
        // no running session.
        audioJob = null
        transcriptionJob = null
    }
}
