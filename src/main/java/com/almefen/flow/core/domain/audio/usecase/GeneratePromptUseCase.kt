package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.zip

/**
 * Use case for generating prompts based on user configuration and transcription.
 * Builds dynamic system prompts with a language instruction and personalization context.
 */
class GeneratePromptUseCase(
    private val promptsRepository: PromptTemplatesRepository,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserContextUseCase: GetUserContextUseCase,
) {

    /**
     * Only a config failure aborts the build. A missing or failing personalization lookup just
     * leaves the context out.
     */
    suspend operator fun invoke(transcription: String): Result<PromptBundle> {
        // 1. Get user personalization context (returns null if no context exists)
        val userContext = getUserPersonalizationContext()

        // 2. Get local and user configs
        val (localConfig, userConfig) = getLocalConfigUseCase().zip(getUserConfigUseCase()).let {
            // If either config fails, that Failure is returned unchanged and no template is
            // fetched.
            when (it) {
                is Result.Success -> it.data
                is Result.Failure -> return it
            }
        }

        // 3. Determine processing context
        val context = when {
            // aiEnhancement takes precedence over smartFormat when both are set.
            localConfig.aiEnhancement -> ProcessingContext.SMART
            localConfig.smartFormat -> ProcessingContext.FORMAT_ONLY
            else -> ProcessingContext.FORMAT_ONLY
        }

        // 4. Build dynamic system prompt with user context (if available)
        return when (val systemPromptResult = getSystemPrompt(context, userConfig, userContext)) {
            is Result.Success -> {
                val systemPrompt = systemPromptResult.data
                // 5. Return transcription as user prompt with system prompt
                Result.Success(
                    PromptBundle(
                        systemPrompt = systemPrompt,
                        userPrompt = transcription
                    )
                )
            }
            is Result.Failure -> systemPromptResult
        }
    }

    /**
     * Get user personalization context
     * Returns null if user doesn't have context generated yet
     * @return User context summary or null
     */
    private suspend fun getUserPersonalizationContext(): String? {
        // Any exception while fetching the user id or context becomes null, so prompt building
        // goes on without personalization.
        return try {
            val userId = getUserIdUseCase().getOrNull() ?: return null
            getUserContextUseCase(userId).getOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Get system prompt template for the processing context
     * Flow: template → {language_instruction} replacement → append user context
     * @param context The processing context
     * @param userConfig User configuration containing language preference
     * @param userContext Optional user personalization context
     * @return The system prompt string with language instruction and user context
     */
    private suspend fun getSystemPrompt(
        context: ProcessingContext,
        userConfig: UserConfig,
        userContext: String?
    ): Result<String> {
        // A null target language falls back to "en", which yields the plain "Output in English"
        // instruction.
        val languageCode = userConfig.translationTargetLanguage?.code ?: "en"

        // 1. Get template for the processing context
        return when (val systemPromptResult = promptsRepository.getTemplate(context)) {
            is Result.Success -> {
                // Success may carry a null template, which falls back to the built-in prompt. Only
                // a repository Failure aborts.
                val contextPrompt = systemPromptResult.data

                // Use template or fallback
                val systemPrompt = contextPrompt?.systemPrompt ?: ProcessingContext.buildFallbackSystemPrompt()

                // 2. Replace {language_instruction} placeholder with actual language instruction
                val basePrompt = systemPrompt
                    .replace("{language_instruction}", getLanguageInstruction(languageCode))

                // 3. Append user personalization context if available
                Result.Success(if (userContext != null) {
                    "$basePrompt\n\n$userContext"
                } else {
                    // With context the result is "<base>\n\n<context>", a blank line between them.
                    // Without it the base is used as is.
                    basePrompt
                })
            }
            is Result.Failure -> systemPromptResult
        }
    }

    /**
     * Generate language-specific instruction for the prompt
     */
    private fun getLanguageInstruction(languageCode: String): String {
        // Blank or "en" both give English. "de" gives "Output in language code: de (maintain
        // technical terms in English if needed)".
        return if (languageCode.isNotBlank() && languageCode != "en") {
            "Output in language code: $languageCode (maintain technical terms in English if needed)"
        } else {
            "Output in English"
        }
    }

}
