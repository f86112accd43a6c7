package com.almefen.flow.core.domain.logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logging for the domain classes, through the JDK's logger under the class's name.
 */
interface Loggeable {
    private val logger: Logger get() = Logger.getLogger(javaClass.name)

    fun verbose(message: () -> String) {
        logger.log(Level.FINEST, message)
    }

    fun verbose(throwable: Throwable, message: () -> String) {
        if (logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, message(), throwable)
    }

    fun debug(message: () -> String) {
        logger.log(Level.FINE, message)
    }
}
