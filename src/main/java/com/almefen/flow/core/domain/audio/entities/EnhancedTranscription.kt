/*
 * Pairs the original text with its enhanced version and a category label.
 */
package com.almefen.flow.core.domain.audio.entities

data class EnhancedTranscription(
    val original: String,
    val enhanced: String,
    val category: String,
)
