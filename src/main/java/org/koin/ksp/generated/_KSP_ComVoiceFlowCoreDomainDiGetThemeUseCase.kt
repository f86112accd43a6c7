/*
 * A marker class that holds Koin metadata for getThemeUseCase in the core domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It depends only on ConfigRepository and is bound as GetThemeUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.di.getThemeUseCase", moduleTagId="lowlkp:ComVoiceFlowCoreDomainDiDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository"], binds=["com.almefen.flow.core.domain.theme.GetThemeUseCase"])
public class _KSP_ComVoiceFlowCoreDomainDiGetThemeUseCase
