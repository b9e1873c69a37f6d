package com.qualario.essentials.ui.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/** Which card's menu is open, shared by the cards of one screen. */
class MenuStateManager {
    var activeId: Any? by mutableStateOf(null)
}

val LocalMenuStateManager = staticCompositionLocalOf { MenuStateManager() }
