/*
 * A marker class that carries Koin metadata for getTriggerHotkeysUseCase in the settings domain
 * module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Besides ConfigRepository, it also depends on a PlatformProvider, and it is bound as
 * GetTriggerHotkeysUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.settings.di.getTriggerHotkeysUseCase", moduleTagId="fi08f1:ComVoiceFlowCoreDomainSettingsDiSettingsDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository", "platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"], binds=["com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase"])
public class _KSP_ComVoiceFlowCoreDomainSettingsDiGetTriggerHotkeysUseCase
