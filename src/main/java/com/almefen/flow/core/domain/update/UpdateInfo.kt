/*
 * An update: its version, an optional download URL and an optional size.
 */
package com.almefen.flow.core.domain.update

data class UpdateInfo(
    val version: String,
    val downloadUrl: String?,
    val size: Long?,
)
