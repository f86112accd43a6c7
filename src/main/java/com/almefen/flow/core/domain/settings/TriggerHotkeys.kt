package com.almefen.flow.core.domain.settings

/**
 * Key codes of the hotkeys that start a recording; null where none is stored.
 */
data class TriggerHotkeys(
    val toggleHotkeys: List<Int>?,
    val holdHotkeys: List<Int>?,
    val defaultToggleHotkeys: List<Int>,
    val defaultHoldHotkeys: List<Int>,
)
