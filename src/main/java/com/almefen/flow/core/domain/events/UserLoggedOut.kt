/*
 * Event with no data, marking that a user has logged out.
 */
package com.almefen.flow.core.domain.events

data object UserLoggedOut : Event
