/*
 * An empty marker class whose annotation records, for Koin, the processAudioUseCase definition in
 * the audio domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It lists four use-case dependencies: upload audio file, save transcription, update transcription
 * stats and update word usage. The bound type is FinalizeTranscriptionUseCase, and the moduleTagId
 * is the same one the microphone entry uses.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.audio.di.processAudioUseCase", moduleTagId="fke85j:ComVoiceFlowCoreDomainAudioDiAudioDomainModule", dependencies=["uploadAudioFileUseCase:com.almefen.flow.core.domain.audio.usecase.UploadAudioFileUseCase", "saveTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.SaveTranscriptionUseCase", "updateTranscriptionStatsUseCase:com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase", "updateWordUsageUseCase:com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase"], binds=["com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase"])
public class _KSP_ComVoiceFlowCoreDomainAudioDiProcessAudioUseCase
