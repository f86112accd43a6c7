/*
 * Events need only a name; props default to an empty map.
 */
package com.almefen.flow.core.domain.analytics

interface AnalyticsEvent {
    val name: String
    val props: Map<String, Any?>
        get() = mapOf()
}
