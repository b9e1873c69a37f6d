/*
 * Holds the settings icon, the toggle FAB icon and the freeze action icons and labels as top-level
 * composable lambdas, each built once and returned as the same object on every read. The toggle
 * icon is an extension on ToggleFloatingActionButtonScope, so it can only run inside a toggle
 * FAB's content, where it reads checkedProgress. At exactly 0.5 it still shows the cool icon, and
 * just above 0.5 it switches to the close icon.
 */
package com.qualario.essentials.ui.activities

import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleFloatingActionButtonDefaults
import androidx.compose.material3.ToggleFloatingActionButtonScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.qualario.essentials.R

/**
 * Unlike the other icons here, it has a fixed content description and the primary tint.
 */
val settingsIcon = @Composable {
    Icon(painter = painterResource(R.drawable.rounded_settings_24), contentDescription = "Settings", tint = MaterialTheme.colorScheme.primary)
}

// Switches to the close icon once the FAB is more than half checked
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
val toggleFabIcon: @Composable ToggleFloatingActionButtonScope.() -> Unit = {
    val iconRes = if (checkedProgress > 0.5f) R.drawable.rounded_close_24 else R.drawable.rounded_mode_cool_24
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = with(ToggleFloatingActionButtonDefaults) { Modifier.animateIcon({ checkedProgress }) }
    )
}
val modeCoolIcon = @Composable {
    Icon(painter = painterResource(R.drawable.rounded_mode_cool_24), contentDescription = null)
}
val freezeAllText = @Composable {
    Text("Freeze All")
}
val modeCoolOffIcon = @Composable {
    Icon(painter = painterResource(R.drawable.rounded_mode_cool_off_24), contentDescription = null)
}
val unfreezeAllText = @Composable {
    Text("Unfreeze All")
}
val nestFarsightIcon = @Composable {
    Icon(painter = painterResource(R.drawable.rounded_nest_farsight_cool_24), contentDescription = null)
}
val freezeAutomaticText = @Composable {
    Text("Freeze Automatic")
}
