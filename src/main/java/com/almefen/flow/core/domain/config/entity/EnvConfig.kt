package com.almefen.flow.core.domain.config.entity

/**
 * Settings of the environment the app runs against.
 */
data class EnvConfig(
    val apiUrl: String,
)
