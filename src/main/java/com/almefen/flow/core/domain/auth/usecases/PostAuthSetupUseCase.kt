/*
 * Runs the steps that follow a successful sign-in: it makes sure a user record exists, syncs data,
 * ensures a referral code, emits UserLoggedIn, and reports whether the user is new.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.events.EventBus
import com.almefen.flow.core.domain.events.UserLoggedIn
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map

class PostAuthSetupUseCase(
  private val ensureUserExistsUseCase: EnsureUserExistsUseCase,
  private val ensureUserHasReferralCodeUseCase: EnsureUserHasReferralCodeUseCase,
  private val syncUseCase: SyncUseCase,
  private val eventBus: EventBus,
) {
  /**
   * The Boolean from the first step is kept and becomes the final value. The event is emitted
   * through also, which runs on whichever Result the sync and referral chain produced.
   */
  suspend operator fun invoke(): Result<Boolean> =
    // 1. Ensure User exists
    ensureUserExistsUseCase().flatMap { isNewUser ->
      // 2. Sync data, 3. ensure the user has a referral code
      syncUseCase()
        .flatMap { ensureUserHasReferralCodeUseCase() }
        .also {
          // Emit user logged in event
          eventBus.emit(UserLoggedIn)
        }
        .map { isNewUser }
    }
}
