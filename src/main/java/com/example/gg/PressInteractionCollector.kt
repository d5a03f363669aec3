/*
 * Mirrors a Compose interaction stream into a pressed flag by calling setSoloGameButtonPressed
 * with true on a press and false on a release or cancel.
 */
package com.example.gg

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class PressInteractionCollector(
    private val isPressed: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        // Other interaction kinds match no branch, so the flag keeps its last value.
        when (interaction) {
            is PressInteraction.Press -> setSoloGameButtonPressed(isPressed, true)
            is PressInteraction.Release -> setSoloGameButtonPressed(isPressed, false)
            is PressInteraction.Cancel -> setSoloGameButtonPressed(isPressed, false)
        }
    }
}
