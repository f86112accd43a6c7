package com.almefen.flow.core.domain.audio.entities

/**
 * The recorded audio file of a session.
 *
 * @property name File name
 * @property path Path of the file on this machine
 * @property duration Length in seconds
 * @property size Size in bytes of the recorded audio
 */
data class AudioMetadata(
    val name: String,
    val path: String,
    val duration: Double,
    val size: Long,
    val format: AudioFormat,
)
