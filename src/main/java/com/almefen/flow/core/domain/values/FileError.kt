package com.almefen.flow.core.domain.values

/**
 * Errors related to file operations.
 */
sealed class FileError : AppError {
    /**
     * Carries no throwable, so message is always the fixed default text.
     */
    data object FileNotFound : FileError()
    data object InvalidFileType : FileError()
}
