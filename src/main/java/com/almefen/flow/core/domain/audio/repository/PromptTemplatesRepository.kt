package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.PromptTemplate
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.values.Result

interface PromptTemplatesRepository {
    /** The stored template for the context, or null when there is none. */
    suspend fun getTemplate(context: ProcessingContext): Result<PromptTemplate?>
}
