/*
 * A marker class that carries Koin metadata for getLocalConfigUseCase in the config domain module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Its single dependency is ConfigRepository, and the definition is bound as GetLocalConfigUseCase.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.config.di.getLocalConfigUseCase", moduleTagId="ylc601:ComVoiceFlowCoreDomainConfigDiConfigDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository"], binds=["com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase"])
public class _KSP_ComVoiceFlowCoreDomainConfigDiGetLocalConfigUseCase
