/*
 * Reports the steps that follow a transcription as events. Started stamps the session with a start
 * time. Upload, SessionSave and Stats are sealed groups, each with Started, Completed and Failed
 * cases, so a when can match a whole group by its interface or a single case. Summary carries the
 * ProcessingSummary built at the end.
 */
package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.values.AppError

sealed interface FinalizeTranscriptionEvent {
    data class Started(val sessionId: String, val startedAt: Long) : FinalizeTranscriptionEvent

    sealed interface Upload : FinalizeTranscriptionEvent {
        data class Started(val sessionId: String) : Upload
        data class Completed(val sessionId: String) : Upload
        data class Failed(val sessionId: String, val error: AppError) : Upload
    }

    sealed interface SessionSave : FinalizeTranscriptionEvent {
        data class Started(val sessionId: String) : SessionSave
        data class Completed(val sessionId: String) : SessionSave
        data class Failed(val sessionId: String, val error: AppError) : SessionSave
    }

    sealed interface Stats : FinalizeTranscriptionEvent {
        data class Started(val sessionId: String) : Stats
        data class Completed(val sessionId: String) : Stats
        data class Failed(val sessionId: String, val error: AppError) : Stats
    }

    data class Summary(val summary: ProcessingSummary) : FinalizeTranscriptionEvent
}
