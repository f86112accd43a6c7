/*
 * A marker class that carries Koin metadata for saveTriggerHotkeysUseCase in the settings domain
 * module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It needs only ConfigRepository, and it shares the settings moduleTagId with the hotkey getter.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.settings.di.saveTriggerHotkeysUseCase", moduleTagId="fi08f1:ComVoiceFlowCoreDomainSettingsDiSettingsDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository"], binds=["com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase"])
public class _KSP_ComVoiceFlowCoreDomainSettingsDiSaveTriggerHotkeysUseCase
