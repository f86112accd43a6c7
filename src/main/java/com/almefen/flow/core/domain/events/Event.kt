package com.almefen.flow.core.domain.events

/**
 * What the [EventBus] carries.
 */
interface Event
