/*
 * Contract with a single operation that takes one DeepLink constant.
 */
package com.almefen.flow.core.domain.deeplinks

interface DeeplinkLauncher {
    fun launch(deeplink: DeepLink)
}
