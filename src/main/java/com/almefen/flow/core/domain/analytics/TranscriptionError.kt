/*
 * Enumerates the four kinds of transcription failure, ending with a catch-all.
 */
package com.almefen.flow.core.domain.analytics

enum class TranscriptionError {
    NETWORK,
    TIMEOUT,
    NO_SPEECH,
    UNKNOWN,
}
