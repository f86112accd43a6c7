package com.almefen.flow.core.domain.values

import java.util.UUID

/**
 * Outcome of an operation: its value, or the [AppError] that prevented it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Failure(val error: AppError) : Result<Nothing>() {
        constructor(message: String) : this(UnknownError(message))
    }
}

inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Failure -> this
}

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> transform(data)
    is Result.Failure -> this
}

/** Maps the value, failing with [error] when the mapping gives null. */
inline fun <T, R : Any> Result<T>.mapNotNull(error: AppError, transform: (T) -> R?): Result<R> =
    flatMap { value -> transform(value)?.let { Result.Success(it) } ?: Result.Failure(error) }

inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(data)
    return this
}

inline fun <T> Result<T>.onFailure(action: (AppError) -> Unit): Result<T> {
    if (this is Result.Failure) action(error)
    return this
}

fun <A, B> Result<A>.zip(other: Result<B>): Result<Pair<A, B>> = flatMap { a -> other.map { b -> a to b } }

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

/** The value, or the failure thrown as an exception. */
fun <T> Result<T>.get(): T = when (this) {
    is Result.Success -> data
    is Result.Failure -> throw IllegalStateException(error.message, error.throwable)
}

fun generateUUID(): String = UUID.randomUUID().toString()
