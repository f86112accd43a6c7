/*
 * Holds a single switch that says whether audio upload is enabled.
 */
package com.almefen.flow.core.domain.audio.entities

data class AudioProcessingConfig(
    val enableUpload: Boolean,
)
