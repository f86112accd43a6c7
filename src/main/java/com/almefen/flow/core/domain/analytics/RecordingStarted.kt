/*
 * Records the start of a recording as an analytics event, noting the mode and how it was
 * triggered.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class RecordingStarted(
    val operationMode: String,
    val triggerMethod: TriggerMethod,
    val screenContext: String? = null
) : AnalyticsEvent {
    
    override val name = "Recording Started"
    
    /**
     * triggerMethod is sent as its lowercased enum name, while operationMode is sent exactly as
     * given.
     */
    override val props
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "trigger_method" to triggerMethod.name.lowercase(),
            "screen_context" to screenContext
        )
}
