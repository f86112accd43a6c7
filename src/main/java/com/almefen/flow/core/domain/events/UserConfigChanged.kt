/*
 * Event carrying the user's new configuration after it changes.
 */
package com.almefen.flow.core.domain.events

import com.almefen.flow.core.domain.config.entity.UserConfig

data class UserConfigChanged(val config: UserConfig) : Event
