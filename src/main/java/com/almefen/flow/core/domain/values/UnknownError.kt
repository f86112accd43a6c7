package com.almefen.flow.core.domain.values

/**
 * An error that no other family describes, carrying its cause.
 */
data class UnknownError(override val throwable: Throwable) : AppError {
    constructor(message: String, cause: Throwable? = null) : this(Exception(message, cause))
}
