/*
 * Singleton Event with no payload; every emission is the same object.
 */
package com.almefen.flow.core.domain.events

data object StartOnboardingTest : Event
