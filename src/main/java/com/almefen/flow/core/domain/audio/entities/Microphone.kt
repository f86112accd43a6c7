/*
 * Describes one input device; its audio format may be null.
 */
package com.almefen.flow.core.domain.audio.entities

data class Microphone(
    val id: String,
    val name: String,
    val audioFormat: AudioFormat?,
)
