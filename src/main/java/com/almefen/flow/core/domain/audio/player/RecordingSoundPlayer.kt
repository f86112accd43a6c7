package com.almefen.flow.core.domain.audio.player

/**
 * Plays the sounds that mark the start and the end of a recording, handed in by the caller.
 */
interface RecordingSoundPlayer {
    fun playStartSound()

    fun playStopSound()
}
