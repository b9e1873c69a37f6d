/*
 * Holds fixed composable slot contents for the add-repository bottom sheet: the URL field's label
 * and the contents of its cancel, view-readme, untrack and close-readme buttons. Because each
 * lambda is a val on an object, it is created once, and callers pass the same instance on every
 * recomposition.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

internal object AddRepoBottomSheetSingletons {
    val repoUrlLabel: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(R.string.prompt_enter_repo_url))
    }

    val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.action_cancel))
    }

    /**
     * An 18dp icon, an 8dp gap, then the label. The icon has a null content description because
     * the text beside it already names the action.
     */
    val viewReadmeButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.rounded_mobile_text_2_24),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.action_view_readme))
    }

    val untrackButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.action_untrack))
    }

    /**
     * Uses the same cancel string as cancelButtonContent, so closing the readme shows the same
     * label as cancelling.
     */
    val closeReadmeButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.action_cancel))
    }
}
