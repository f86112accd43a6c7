package com.almefen.flow.core.domain.audio.entities

/**
 * Format of the PCM audio a microphone delivers.
 */
data class AudioFormat(
    val sampleRate: Int,
    val channels: Int,
    val bitsPerSample: Int,
) {
    val bytesPerSecond: Int get() = sampleRate * channels * bitsPerSample / 8
}
