/*
 * Event with no data, marking that a user has logged in.
 */
package com.almefen.flow.core.domain.events

data object UserLoggedIn : Event
