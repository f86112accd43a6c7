package com.almefen.flow.core.domain.coroutines

import kotlinx.coroutines.Dispatchers
import org.koin.core.annotation.Single
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the domain's own background work runs on.
 */
@Single
class CoroutineContextProvider {
    val default: CoroutineContext = Dispatchers.Default
}
