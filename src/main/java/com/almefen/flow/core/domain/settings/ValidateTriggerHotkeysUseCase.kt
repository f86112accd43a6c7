package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.values.Result

/**
 * Use case for validating trigger hotkeys configuration.
 *
 * Performs validation checks to ensure hotkey configurations are valid before saving.
 * This prevents invalid configurations from being persisted.
 *
 * Basic rules for the validated combo:
 * - Must not be empty, have at most MAX_HOTKEYS keys and contain no duplicates
 * - Every key must be allowed by the trigger key provider
 *
 * Overlapping key combination rules (for both modes):
 * - Identical combos are NOT allowed
 * - Partial overlap is NOT allowed
 * - One combo must contain ALL keys from the other plus additional keys
 *   Example: ALT+WIN and ALT+WIN+SPACE are allowed
 *   Example: HOLD: ALT+WIN, TOGGLE: ALT+WIN is NOT allowed (identical)
 *
 * @property triggerKeyProvider Provider for platform-specific trigger key rules
 */
class ValidateTriggerHotkeysUseCase(
    private val triggerKeyProvider: TriggerKeyProvider
) {
    /**
     * Checked against list size, after the empty check and before duplicates are removed.
     */
    companion object {
        /**
         * Maximum number of keys allowed in a single hotkey combination.
         */
        const val MAX_HOTKEYS = 5
    }

    /**
     * Validates the trigger hotkeys configuration for the specified trigger mode.
     *
     * @param triggerHotkeys The TriggerHotkeys object containing hold and toggle hotkeys (can be null values)
     * @param triggerMode The trigger mode to validate against (TOGGLE or HOLD)
     * @return Result.Success(Unit) if validation passes, Result.Failure with error message if validation fails
     */
    operator fun invoke(
        triggerHotkeys: TriggerHotkeys,
        triggerMode: TriggerMode
    ): Result<Unit> {
        // Validate not null
        val holdHotkeys = triggerHotkeys.holdHotkeys
        val toggleHotkeys = triggerHotkeys.toggleHotkeys
        // Both lists must be present even though only one mode is validated, because the other
        // list is needed for the overlap check.
        if (holdHotkeys == null || toggleHotkeys == null) {
            return Result.Failure("Hotkeys cannot be null")
        }

        // Validate based on trigger mode
        return when (triggerMode) {
            // Only the selected mode's combo gets the basic rules; the other list is used just for
            // overlap, so it may be empty, too long or contain duplicates without failing here.
            TriggerMode.HOLD -> validateHold(toggleHotkeys, holdHotkeys)
            TriggerMode.TOGGLE -> validateToggle(toggleHotkeys, holdHotkeys)
        }
    }

    /**
     * Validates hold mode hotkeys with comprehensive rules.
     */
    private fun validateHold(
        toggleHotkeys: List<Int>,
        holdHotkeys: List<Int>
    ): Result<Unit> {
        // Validate hold keys
        val holdValidation = validateBasicRules(holdHotkeys, "Hold")
        // Basic rules run first so the overlap check only sees a non-empty list without duplicates
        // for the current mode.
        if (holdValidation is Result.Failure) return holdValidation

        // Validate overlap with toggle keys
        return validateOverlapRules(holdHotkeys, toggleHotkeys, "Hold", "Toggle")
    }

    /**
     * Validates toggle mode hotkeys with comprehensive rules.
     */
    private fun validateToggle(
        toggleHotkeys: List<Int>,
        holdHotkeys: List<Int>
    ): Result<Unit> {
        // Validate toggle keys
        val toggleValidation = validateBasicRules(toggleHotkeys, "Toggle")
        if (toggleValidation is Result.Failure) return toggleValidation

        // Validate overlap with hold keys
        return validateOverlapRules(toggleHotkeys, holdHotkeys, "Toggle", "Hold")
    }

    /**
     * Validates basic rules for hotkeys (empty, max limit, duplicates, allowed keys).
     */
    private fun validateBasicRules(hotkeys: List<Int>, modeName: String): Result<Unit> {
        // Rule: Not empty
        if (hotkeys.isEmpty()) {
            return Result.Failure("$modeName keys cannot be empty")
        }

        // Rule: Maximum 5 keys
        if (hotkeys.size > MAX_HOTKEYS) {
            return Result.Failure("$modeName mode allows maximum $MAX_HOTKEYS keys")
        }

        // Rule: No duplicates
        val uniqueKeys = hotkeys.distinct()
        // A repeated key shrinks the distinct list, e.g. [59, 59, 56] gives 2 unique against 3
        // entries.
        if (uniqueKeys.size != hotkeys.size) {
            return Result.Failure("$modeName keys cannot contain duplicates")
        }

        // Rule: All keys must be in allowed list
        for (keyCode in hotkeys) {
            // Keys are checked in list order and the first disallowed one is reported.
            if (!triggerKeyProvider.isKeyAllowed(keyCode)) {
                return Result.Failure(
                    "Key code $keyCode is not allowed for $modeName mode"
                )
            }
        }

        return Result.Success(Unit)
    }

    /**
     * Validates overlap rules between two sets of hotkeys.
     *
     * Rules:
     * 1. Identical combos are NOT allowed
     * 2. Partial overlap is NOT allowed
     * 3. One combo must contain ALL keys from the other plus additional keys
     *
     * @param currentHotkeys The hotkeys being validated
     * @param otherHotkeys The hotkeys to check against
     * @param currentModeName Name of the current mode for error messages
     * @param otherModeName Name of the other mode for error messages
     * @return Result.Success if valid, Result.Failure with error message if invalid
     */
    private fun validateOverlapRules(
        currentHotkeys: List<Int>,
        otherHotkeys: List<Int>,
        currentModeName: String,
        otherModeName: String
    ): Result<Unit> {
        val currentSet = currentHotkeys.toSet()
        // Sets drop order and duplicates, so the other list [91, 91] and the current list [91]
        // count as identical.
        val otherSet = otherHotkeys.toSet()

        // Calculate overlap
        val overlap = currentSet.intersect(otherSet)

        // If no overlap, everything is fine
        if (overlap.isEmpty()) {
            // Disjoint combos always pass, including when the other list is empty.
            return Result.Success(Unit)
        }

        // Check if identical
        if (currentSet == otherSet) {
            return Result.Failure(
                "$currentModeName and $otherModeName keys cannot be identical. " +
                        "If you want overlapping combos, one must contain all keys from the other plus at least one additional key. " +
                        "Example: HOLD: ALT+WIN, TOGGLE: ALT+WIN+SPACE"
            )
        }

        // Check partial overlap - this is NOT allowed
        // Overlapping is only allowed when one combo contains ALL keys from the other plus additional keys
        val isCurrentSubset = otherSet.containsAll(currentSet) && otherSet.size > currentSet.size
        // Strict superset test, e.g. current {162, 91} and other {162, 91, 32} passes because the
        // other holds every current key plus one more.
        val isOtherSubset = currentSet.containsAll(otherSet) && currentSet.size > otherSet.size

        // Shared keys with neither side containing the other fail, e.g. {162, 91} and {91, 32}
        // overlap only on 91. The outcome is the same whichever mode is current.
        if (!isCurrentSubset && !isOtherSubset) {
            // Partial overlap detected - this is NOT allowed
            return Result.Failure(
                "$currentModeName keys partially overlap with $otherModeName keys. " +
                        "Overlapping combos must have one combo contain ALL keys from the other plus additional keys. " +
                        "Current $currentModeName: ${formatKeys(currentHotkeys)}, " +
                        "$otherModeName: ${formatKeys(otherHotkeys)}. " +
                        "Example: HOLD: ALT+WIN, TOGGLE: ALT+WIN+SPACE"
            )
        }

        // Valid overlap: one is a superset of the other with additional keys
        return Result.Success(Unit)
    }

    /**
     * Formats a list of key codes for error messages.
     */
    private fun formatKeys(keys: List<Int>): String {
        // Shows raw codes in entry order, e.g. Key(162)+Key(91), not key names.
        return keys.joinToString("+") { "Key($it)" }
    }
}
