/*
 * The current wall-clock time in milliseconds since the Unix epoch.
 */
package com.almefen.flow.core.domain.utils

fun currentTimeMillis(): Long = System.currentTimeMillis()
