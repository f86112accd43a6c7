/*
 * Broadcasts events to current collectors through one shared flow; there is no replay, so late
 * collectors miss earlier events.
 */
package com.almefen.flow.core.domain.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventBus {
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Does not suspend; when the 64-slot buffer is full, the event is silently dropped.
     */
    fun emit(event: Event) {
        _events.tryEmit(event)
    }

    /**
     * Waits for buffer space instead of dropping.
     */
    suspend fun emitSync(event: Event) {
        _events.emit(event)
    }
}
