/*
 * A marker class that carries Koin metadata for updateLocalConfigUseCase in the config domain
 * module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Unlike the getter, this one also depends on the EventBus, so both must be resolvable wherever
 * this module is loaded.
 */
@MetaDefinition(value="com.almefen.flow.core.domain.config.di.updateLocalConfigUseCase", moduleTagId="ylc601:ComVoiceFlowCoreDomainConfigDiConfigDomainModule", dependencies=["configRepository:com.almefen.flow.core.domain.config.repository.ConfigRepository", "eventBus:com.almefen.flow.core.domain.events.EventBus"], binds=["com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase"])
public class _KSP_ComVoiceFlowCoreDomainConfigDiUpdateLocalConfigUseCase
