/*
 * A marker class that holds Koin metadata for saveThemeUseCase in the core domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It shares both its only dependency, ConfigRepository, and its moduleTagId with the theme getter.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.di.saveThemeUseCase", moduleTagId="lowlkp:ComVoiceFlowCoreDomainDiDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository"], binds=["com.almefen.flow.core.domain.theme.SaveThemeUseCase"])
public class _KSP_ComVoiceFlowCoreDomainDiSaveThemeUseCase
