/*
 * Enumerates the three reasons a session of the user ends.
 */
package com.almefen.flow.core.domain.analytics

enum class LogoutReason {
    USER_INITIATED,
    SESSION_EXPIRED,
    ACCOUNT_DELETED,
}
