package com.qualario.essentials.ui.components.sheets

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

/**
 * Shared slot content for the app selection sheets. The sheet's and the dialog's search label and
 * icon have identical bodies but are separate instances, so each caller keeps its own reference.
 */
internal object AppSelectionSheetsSingletons {
    val invertSelectionIcon: @Composable (() -> Unit) = @Composable {
        // The description is given because this icon stands alone. The tint comes from the theme,
        // so it follows the current colour scheme.
        Icon(
            painter = painterResource(R.drawable.rounded_invert_colors_24),
            contentDescription = stringResource(R.string.action_invert_selection),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val searchLabel: @Composable (() -> Unit) = @Composable {
        Text(stringResource(R.string.label_search))
    }

    val searchIcon: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.rounded_search_24),
            contentDescription = stringResource(R.string.action_search)
        )
    }

    val dialogSearchLabel: @Composable (() -> Unit) = @Composable {
        Text(stringResource(R.string.label_search))
    }

    val dialogSearchIcon: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.rounded_search_24),
            contentDescription = stringResource(R.string.action_search)
        )
    }
}
