/*
 * Holds fixed button and icon content as top-level composable lambdas that screens pass straight
 * to Material components.
 */
package com.qualario.essentials

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Kept as a top-level value so every caller shares one lambda instance.
 */
val reportBugIcon: @Composable () -> Unit = 
    @androidx.compose.runtime.Composable {
        // Drawn at 32 dp, and screen readers announce it by the description Report Bug.
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(
                id = R.drawable.rounded_bug_report_24
            ),
            contentDescription = "Report Bug",
            modifier = androidx.compose.ui.Modifier.size(32.dp)
        )
    }


/**
 * RowScope receiver: this runs only inside a Row, such as a button's content, so icon, gap and
 * label sit side by side.
 */
val checkForUpdatesContent: @Composable RowScope.() -> Unit = 
    @androidx.compose.runtime.Composable {
        // No content description, since the label beside it already names the action and screen
        // readers would otherwise announce it twice.
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(
                id = R.drawable.rounded_mobile_arrow_down_24
            ),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(24.dp),
        )
        // The 8 dp spacer is the gap between the 24 dp icon and the label.
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.width(
                8.dp
            )
        )
        // The label is bold, unlike the plain export and import labels below.
        androidx.compose.material3.Text(
            text = "Check for updates",
            fontWeight = androidx.compose.ui.text.font.FontWeight.Companion.Bold
        )
    }


/**
 * Its RowScope receiver matches OutlinedButton's content slot, which is how ImportExportButtons
 * hands it over unchanged.
 */
val exportConfigText: @Composable RowScope.() -> Unit = 
    @androidx.compose.runtime.Composable {
        androidx.compose.material3.Text(
            text = "Export Config"
        )
    }


/**
 * Paired with exportConfigText as the second button of ImportExportButtons.
 */
val importConfigText: @Composable RowScope.() -> Unit = 
    @androidx.compose.runtime.Composable {
        androidx.compose.material3.Text(
            text = "Import Config"
        )
    }
