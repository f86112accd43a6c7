package com.almefen.flow.core.domain.audio.entities

import com.almefen.flow.core.domain.audio.enums.ProcessingContext

/**
 * A stored system prompt for a processing context.
 */
data class PromptTemplate(
    val context: ProcessingContext,
    val systemPrompt: String,
)
