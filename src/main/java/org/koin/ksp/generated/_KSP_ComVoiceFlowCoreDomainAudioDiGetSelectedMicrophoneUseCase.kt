/*
 * An empty marker class whose annotation describes, for Koin, the getSelectedMicrophoneUseCase
 * definition in the audio domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Each dependency entry reads parameter name, colon, type: here a MicrophoneRepository and a
 * ConfigRepository, with the result bound as GetSelectedMicrophoneUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.audio.di.getSelectedMicrophoneUseCase", moduleTagId="fke85j:ComVoiceFlowCoreDomainAudioDiAudioDomainModule", dependencies=["microphoneRepository:com.almefen.flow.core.domain.audio.repository.MicrophoneRepository", "configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository"], binds=["com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase"])
public class _KSP_ComVoiceFlowCoreDomainAudioDiGetSelectedMicrophoneUseCase
