/*
 * Declares a Koin annotation module whose factory functions build the audio domain's use cases,
 * recording session, transcription manager and player manager from repositories and other use
 * cases. Koin resolves each parameter by type from the graph, so one resolution can build a whole
 * chain: FinalizeTranscriptionUseCase pulls in the upload, save, stats-update and
 * word-usage-update use cases, and the two update use cases each pull in a sync use case. Every
 * definition is a factory, so nothing built here is shared between injection sites. The order of
 * declaration does not matter.
 */
package com.almefen.flow.core.domain.audio.di

import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager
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
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.audio.usecase.CanPlayAudioUseCase
import com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase
import com.almefen.flow.core.domain.audio.usecase.ClearTranscriptionPagedUsecase
import com.almefen.flow.core.domain.audio.usecase.CombineTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.DeleteTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GeneratePromptUseCase
import com.almefen.flow.core.domain.audio.usecase.GetAudioUrlUseCase
import com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.GetWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.SaveTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.UploadAudioFileUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.utils.FileSystem
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

@Module
class AudioDomainModule {

    // ========== USE CASES ==========

    @Factory
    fun checkMonthlyQuotaUseCase(
        getWordUsageUseCase: GetWordUsageUseCase
    ) = CheckMonthlyQuotaUseCase(getWordUsageUseCase)

    /**
     * Because this is a factory, each injection gets a fresh CanPlayAudioUseCase wrapping whatever
     * FileSystem the graph supplies.
     */
    @Factory
    fun canPlayAudioUseCase(
        fileSystem: FileSystem
    ) = CanPlayAudioUseCase(fileSystem)

    /**
     * TranscriptionSessionsRepository is also injected into the delete, save and paged-read use
     * cases, and all four must resolve it by the same type.
     */
    @Factory
    fun clearTranscriptionPagedUsecase(
        transcriptionRepository: TranscriptionSessionsRepository,
    ) = ClearTranscriptionPagedUsecase(transcriptionRepository)

    /**
     * Has no dependencies. StreamTranscriptionManager asks for this type, so each manager gets its
     * own combiner instance.
     */
    @Factory
    fun combineTranscriptionSegmentsUseCase() = CombineTranscriptionUseCase()

    /**
     * Deletion takes the user config use case as well as the repository, unlike the clear use case
     * above, which takes only the repository.
     */
    @Factory
    fun deleteTranscriptionSessionUseCase(
        transcriptionRepository: TranscriptionSessionsRepository,
        getUserConfigUseCase: GetUserConfigUseCase,
    ) = DeleteTranscriptionUseCase(transcriptionRepository, getUserConfigUseCase)

    /**
     * Resolving this also resolves GeneratePromptUseCase through the factory below. Each enhance
     * instance therefore triggers a new prompt use case together with its five dependencies.
     */
    @Factory
    fun enhanceTranscriptionUseCase(
        aiTextRepository: AITextRepository,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        generatePromptUseCase: GeneratePromptUseCase,
    ) = EnhanceTranscriptionUseCase(aiTextRepository, getLocalConfigUseCase, generatePromptUseCase)

    /**
     * Arguments are passed by position here, so their order must match GeneratePromptUseCase's
     * constructor. Swapping two use cases of the same type would not be caught by type checks.
     */
    @Factory
    fun generatePromptUseCase(
        promptsRepository: PromptTemplatesRepository,
        getUserConfigUseCase: GetUserConfigUseCase,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        getUserIdUseCase: GetUserIdUseCase,
        getUserContextUseCase: GetUserContextUseCase
    ) = GeneratePromptUseCase(
        promptsRepository,
        getUserConfigUseCase,
        getLocalConfigUseCase,
        getUserIdUseCase,
        getUserContextUseCase
    )

    /**
     * GetAudioUrlUseCase and UploadAudioFileUseCase take the same pair of dependencies: the user
     * id source and AudioFilesRepository.
     */
    @Factory
    fun getAudioUrlUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        audioFilesRepository: AudioFilesRepository
    ) = GetAudioUrlUseCase(getUserIdUseCase, audioFilesRepository)

    /**
     * The singular function name builds the plural GetAvailableMicrophonesUseCase. Consumers
     * inject it by the class type.
     */
    @Factory
    fun getAvailableMicrophoneUseCase(
        repository: MicrophoneRepository,
    ) = GetAvailableMicrophonesUseCase(repository)

    /**
     * Combines MicrophoneRepository with ConfigRepository. StreamTranscriptionManager injects this
     * use case to pick the input device.
     */
    @Factory
    fun getSelectedMicrophoneUseCase(
        microphoneRepository: MicrophoneRepository,
        configRepository: ConfigRepository,
    ) = GetSelectedMicrophoneUseCase(microphoneRepository, configRepository)

    @Factory
    fun getTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        transcriptionStatsRepository: TranscriptionStatsRepository
    ) = GetTranscriptionStatsUseCase(getUserIdUseCase, transcriptionStatsRepository)

    /**
     * Although the function is named for sessions, it returns GetTranscriptionPagedUseCase, and
     * that type is the one consumers must request.
     */
    @Factory
    fun getTranscriptionSessionsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        transcriptionSessionsRepository: TranscriptionSessionsRepository
    ) = GetTranscriptionPagedUseCase(getUserIdUseCase, transcriptionSessionsRepository)

    /**
     * Builds FinalizeTranscriptionUseCase with named arguments, so parameter order is free. One
     * resolution constructs upload, save, stats-update and word-usage-update use cases, plus the
     * two sync use cases those updates depend on.
     */
    @Factory
    fun processAudioUseCase(
        uploadAudioFileUseCase: UploadAudioFileUseCase,
        saveTranscriptionUseCase: SaveTranscriptionUseCase,
        updateTranscriptionStatsUseCase: UpdateTranscriptionStatsUseCase,
        updateWordUsageUseCase: UpdateWordUsageUseCase
    ) = FinalizeTranscriptionUseCase(
        uploadAudioFileUseCase = uploadAudioFileUseCase,
        saveTranscriptionUseCase = saveTranscriptionUseCase,
        updateTranscriptionStatsUseCase = updateTranscriptionStatsUseCase,
        updateWordUsageUseCase = updateWordUsageUseCase
    )


    /**
     * Save needs the user id and user config as well as the sessions repository.
     */
    @Factory
    fun saveTranscriptionSessionUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        getUserConfigUseCase: GetUserConfigUseCase,
        transcriptionRepository: TranscriptionSessionsRepository
    ) = SaveTranscriptionUseCase(getUserIdUseCase, getUserConfigUseCase, transcriptionRepository)

    /**
     * The binds entry also registers this definition under Synchronizable. Code that collects
     * every Synchronizable, for example with Koin's getAll, receives it alongside the word-usage
     * sync.
     */
    @Factory(binds = [Synchronizable::class])
    fun syncTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        statsRepository: TranscriptionStatsRepository,
    ) = SyncTranscriptionStatsUseCase(getUserIdUseCase, statsRepository)

    /**
     * This is the second Synchronizable binding in this module, and it is paired with the stats
     * sync above.
     */
    @Factory(binds = [Synchronizable::class])
    fun syncWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        userUsageRepository: WordUsageRepository
    ) = SyncWordUsageUseCase(getUserIdUseCase, userUsageRepository)


    /**
     * Requests SyncTranscriptionStatsUseCase by its concrete type. The instance it gets is
     * separate from any obtained through the Synchronizable binding, because the definition is a
     * factory.
     */
    @Factory
    fun updateTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        statsRepository: TranscriptionStatsRepository,
        syncStatsUseCase: SyncTranscriptionStatsUseCase,
    ) = UpdateTranscriptionStatsUseCase(
        getUserIdUseCase = getUserIdUseCase,
        syncStatsUseCase = syncStatsUseCase,
        statsRepository = statsRepository,
    )

    /**
     * Upload resolves its user id per instance through GetUserIdUseCase, like the other
     * user-scoped use cases here.
     */
    @Factory
    fun uploadAudioFileUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        audioFilesRepository: AudioFilesRepository
    ) = UploadAudioFileUseCase(getUserIdUseCase, audioFilesRepository)

// Services

    @Factory
    fun audioRecordingSession(
        recorder: AudioRecorder,
        fileWriter: AudioFileWriter,
        soundPlayer: RecordingSoundPlayer,
    ) = AudioRecordingSession(
        recorder = recorder,
        fileWriter = fileWriter,
        soundPlayer = soundPlayer
    )

// Managers

    @Factory
    fun streamTranscriptionManager(
        recordingSession: AudioRecordingSession,
        speechToTextRepository: SpeechToTextRepository,
        combineTranscriptionUseCase: CombineTranscriptionUseCase,
        coroutineContextProvider: CoroutineContextProvider,
        getUserConfigUseCase: GetUserConfigUseCase,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        getSelectedMicrophoneUseCase: GetSelectedMicrophoneUseCase,
        eventBus: EventBus,
    ) = StreamTranscriptionManager(
        recordingSession = recordingSession,
        speechToTextRepository = speechToTextRepository,
        combineTranscriptionUseCase = combineTranscriptionUseCase,
        getUserConfigUseCase = getUserConfigUseCase,
        getLocalConfigUseCase = getLocalConfigUseCase,
        getSelectedMicrophoneUseCase = getSelectedMicrophoneUseCase,
        eventBus = eventBus,
        coroutineContextProvider = coroutineContextProvider
    )

    /**
     * Being a factory, each injection site gets its own AudioPlayerManager, so playback state is
     * not shared between them through this module.
     */
    @Factory
    fun audioPlayerManager(
        getUserIdUseCase: GetUserIdUseCase,
        audioPlayerRepository: AudioPlayerRepository
    ) = AudioPlayerManager(getUserIdUseCase, audioPlayerRepository)

    /**
     * CheckMonthlyQuotaUseCase at the top of the module depends on this definition. Koin resolves
     * it regardless of where it is declared.
     */
    @Factory
    fun getWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        wordUsageRepository: WordUsageRepository
    ) = GetWordUsageUseCase(getUserIdUseCase, wordUsageRepository)

    /**
     * Named arguments let the constructor order differ from the parameter list. The sync use case
     * comes from the Synchronizable-bound factory's primary type.
     */
    @Factory
    fun updateWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        wordUsageRepository: WordUsageRepository,
        syncWordUsageUseCase: SyncWordUsageUseCase,
    ) = UpdateWordUsageUseCase(
        getUserIdUseCase = getUserIdUseCase,
        wordUsageRepository = wordUsageRepository,
        syncWordUsageUseCase = syncWordUsageUseCase,
    )
}
