/*
 * Pairs the system prompt with the user prompt sent for one request.
 */
package com.almefen.flow.core.domain.audio.entities

data class PromptBundle(
    val systemPrompt: String,
    val userPrompt: String,
)
