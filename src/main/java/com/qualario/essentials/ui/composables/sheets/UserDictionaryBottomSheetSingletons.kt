/*
 * Holds fixed composables for the user dictionary bottom sheet's buttons and confirmation text.
 * Because they are object vals, each lambda is created once and the same instance is returned on
 * every read.
 */
package com.qualario.essentials.ui.composables.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.qualario.essentials.R

// Shared composable lambdas used by the user dictionary bottom sheet.
internal object UserDictionaryBottomSheetSingletons {
    /**
     * The RowScope receiver lets this be passed straight into a button's content slot.
     */
    internal val cancelButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(text = "Cancel")
    }
    internal val resetLearnedWordsText: @Composable() (() -> Unit) = {
        Text(text = "Reset learned words")
    }
    /**
     * The tint is read from MaterialTheme at composition, so it follows the active color scheme.
     */
    internal val deleteIcon: @Composable() (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_delete_24), contentDescription = "Delete", tint = MaterialTheme.colorScheme.error)
    }
    internal val deleteButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(text = "Delete", color = MaterialTheme.colorScheme.error)
    }
    internal val deleteConfirmationText: @Composable() (() -> Unit) = {
        Text(text = "Are you sure you want to delete all learned words? This cannot be undone.")
    }
}
