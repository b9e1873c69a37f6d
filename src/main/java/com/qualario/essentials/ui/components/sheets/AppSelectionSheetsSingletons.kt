package com.qualario.essentials.ui.components.sheets

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

/**
 * Shared slot content for the app selection sheets. Lambdas 2 and 4, and 3 and 5, have identical
 * bodies but are separate instances, so each caller keeps its own reference.
 */
internal object AppSelectionSheetsSingletons {
    // Lambda #1
    // Key: -607769002
    // Type: @Composable () -> Unit
    val lambda_1: @Composable (() -> Unit) = @Composable {
        // The description is given because this icon stands alone. The tint comes from the theme,
        // so it follows the current colour scheme.
        Icon(
            painter = painterResource(R.drawable.rounded_invert_colors_24),
            contentDescription = stringResource(R.string.action_invert_selection),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // Lambda #2
    // Key: 1936834367
    // Type: @Composable () -> Unit
    val lambda_2: @Composable (() -> Unit) = @Composable {
        Text(stringResource(R.string.label_search))
    }

    // Lambda #3
    // Key: -197576384
    // Type: @Composable () -> Unit
    val lambda_3: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.rounded_search_24),
            contentDescription = stringResource(R.string.action_search)
        )
    }

    // Lambda #4
    // Key: -81588684
    // Type: @Composable () -> Unit
    val lambda_4: @Composable (() -> Unit) = @Composable {
        Text(stringResource(R.string.label_search))
    }

    // Lambda #5
    // Key: -1500912715
    // Type: @Composable () -> Unit
    val lambda_5: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.rounded_search_24),
            contentDescription = stringResource(R.string.action_search)
        )
    }
}
