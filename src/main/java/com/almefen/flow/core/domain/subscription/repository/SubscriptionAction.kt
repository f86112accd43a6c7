/*
 * Actions that a subscription may permit, passed to SubscriptionRepository.canPerformAction for
 * checking.
 */
package com.almefen.flow.core.domain.subscription.repository

sealed class SubscriptionAction {
    object CreateTranscription : SubscriptionAction()
    /**
     * Only this action carries data: the audio length in minutes, which may be fractional.
     */
    data class ProcessAudio(val durationMinutes: Double) : SubscriptionAction()
    object UseAICommands : SubscriptionAction()
    object UseCustomVocabulary : SubscriptionAction()
    object AccessAPI : SubscriptionAction()
}
