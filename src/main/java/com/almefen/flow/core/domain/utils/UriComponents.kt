package com.almefen.flow.core.domain.utils

/**
 * The parts of a URI as [UriParser] reads them.
 */
data class UriComponents(
    val scheme: String?,
    val host: String?,
    val port: Int?,
    val path: String?,
    val queryParams: Map<String, String>,
    val fragmentParams: Map<String, String>,
)
