/*
 * Holds device-local settings. Every field has a default, so LocalConfig() is a valid starting
 * value, and a null field means unset.
 */
package com.almefen.flow.core.domain.config.entity

/**
 * Local configuration settings.
 * Examples: theme mode, microphone selection, hotkeys, skipped version tracking
 */
data class LocalConfig(
    val selectedMic: String? = null,
    val themeMode: ThemeMode? = null,
    val toggleHotkeys: String? = null,
    val holdHotkeys: String? = null,
    val skippedVersion: String? = null,
    val enableTranslation: Boolean = false,
    val aiEnhancement: Boolean = false,
    val smartFormat: Boolean = false,
    val keyterms: List<String> = emptyList(),
    val bubbleEnabled: Boolean = false,
    val onboarded: Boolean = false,
    val liveTranscription: Boolean = false
) {
    /**
     * Not a constructor property, so equals, copy and toString ignore it. Example:
     * aiEnhancement=false and smartFormat=true give true.
     */
    val isAIProcessingEnabled: Boolean
        get() = aiEnhancement || smartFormat
}
