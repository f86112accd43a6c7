package com.almefen.flow.core.domain.auth.entities

/**
 * What the authentication provider knows of the signed-in user.
 */
data class UserInfo(
    val email: String,
    val fullName: String? = null,
    val avatarUrl: String? = null,
)
