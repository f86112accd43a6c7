/*
 * Event type that carries a LocalConfig value to EventBus subscribers.
 */
package com.almefen.flow.core.domain.events

import com.almefen.flow.core.domain.config.entity.LocalConfig

data class LocalConfigChanged(val config: LocalConfig) : Event
