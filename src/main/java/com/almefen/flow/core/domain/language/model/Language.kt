/*
 * A language, given as a code paired with a name.
 */
package com.almefen.flow.core.domain.language.model

data class Language(
    val code: String,
    val name: String,
)
