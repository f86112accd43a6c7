/*
 * Lists the app's deep-link targets; each joins the shared scheme with its own host.
 */
package com.almefen.flow.core.domain.deeplinks

enum class DeepLink(val host: String) {
    LoginCallback("login-callback"),
    PaymentSuccess("payment-success"),
    PermissionRecovery("permission-recovery");

    val uri: String
        get() = "$SCHEME://$host"

    companion object {
        const val SCHEME = "com.almefen.flow"
    }
}
