/*
 * Provides the automation editor's icons, labels and button contents as top-level composable
 * lambdas for slot parameters, with text taken from string resources. The cancel and save contents
 * are RowScope extensions, so they can only run with a row receiver. Each lays out a 20dp icon, an
 * 8dp gap and then its label.
 */
package com.qualario.essentials.ui.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/**
 * Passing onSurface as the tint overrides the default content color.
 */
val moreVertIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.rounded_more_vert_24),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
val deleteText = @Composable {
    Text(stringResource(R.string.action_delete))
}
val deleteIcon = @Composable {
    Icon(painter = painterResource(R.drawable.rounded_delete_24), contentDescription = null)
}
val searchLabelText: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.label_search))
}
/**
 * It is the only icon in this file with a content description, taken from the search action
 * string, so accessibility services can read it.
 */
val searchIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.rounded_search_24),
        contentDescription = stringResource(R.string.action_search)
    )
}
val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.rounded_close_24), contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.size(8.dp))
    Text(stringResource(R.string.action_cancel))
}
val saveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.rounded_check_24), contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.size(8.dp))
    Text(stringResource(R.string.action_save))
}
/**
 * Uses the same drawable and tint as settingsIcon in the app freezing file, but its content
 * description is null.
 */
val settingsIconPrimary = @Composable {
    Icon(
        painter = painterResource(R.drawable.rounded_settings_24),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}
