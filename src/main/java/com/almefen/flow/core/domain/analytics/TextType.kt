/*
 * Enumerates the three kinds of text: transcript, enhanced text, translation.
 */
package com.almefen.flow.core.domain.analytics

enum class TextType {
    TRANSCRIPT,
    ENHANCED,
    TRANSLATION,
}
