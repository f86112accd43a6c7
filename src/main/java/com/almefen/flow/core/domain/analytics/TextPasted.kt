/*
 * Describes a text paste as an analytics event, with a fixed event name and snake_case properties
 * built from its fields.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.utils.currentTimeMillis

data class TextPasted(
    val operationMode: String,
    val textType: TextType,
    val textLength: Int,
    val screenContext: String? = null,
) : AnalyticsEvent {
    override val name = "Text Pasted"
    /**
     * A getter, so each read builds a new map stamped with the current time; textType is sent as
     * its lowercased enum name.
     */
    override val props: Map<String, Any?>
        get() = mapOf(
            "timestamp" to currentTimeMillis(),
            "operation_mode" to operationMode,
            "text_type" to textType.name.lowercase(),
            "text_length" to textLength,
            "screen_context" to screenContext,
        )
}
