package com.almefen.flow.core.domain.audio.service

import com.almefen.flow.core.domain.audio.entities.AudioFormat

/**
 * Writes a recording to a file on this machine, handed in by the caller.
 */
interface AudioFileWriter {
    /** Opens a new file for the session and answers its path. */
    fun open(sessionId: String, format: AudioFormat): String

    fun write(data: ByteArray)

    fun close()
}
