/*
 * Listens to a general event stream and asks the manager to reload user or local settings whenever
 * either kind of config change arrives.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.events.UserConfigChanged

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for config change events to refresh configuration.
 */
internal class ConfigChangeCollector(
    private val manager: StreamTranscriptionManager
) : FlowCollector<Event> {
    
    override suspend fun emit(value: Event) {
        // Every other event is ignored, so this collector can sit on a shared stream.
        when (value) {
            is UserConfigChanged -> manager.refreshUserConfig()
            is LocalConfigChanged -> manager.refreshLocalConfig()
            else -> {}
        }
    }
}
