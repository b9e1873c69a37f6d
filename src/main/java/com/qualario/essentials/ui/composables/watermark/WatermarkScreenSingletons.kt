/*
 * Holds the watermark screen's icon and label composables as object vals, so each lambda is built
 * once and reused on every read. Labels are resolved from string resources when composed, so they
 * follow the current locale. Values with a RowScope receiver fill button content slots. The plain
 * ones supply separate text and icon pieces.
 */
package com.qualario.essentials.ui.composables.watermark

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

// Shared composable lambdas used by the watermark screen.
internal object WatermarkScreenSingletons {
    internal val editIcon: @Composable() (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_edit_24), contentDescription = stringResource(R.string.action_edit))
    }
    /**
     * Lays out an 18dp icon, an 8dp gap and the label in the button's row. saveButtonContent uses
     * the same layout.
     */
    internal val pickImageButtonContent: @Composable() (RowScope.() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_add_photo_alternate_24), contentDescription = stringResource(R.string.watermark_pick_image), modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(R.string.watermark_pick_image))
    }
    /**
     * This is the icon-only form of the pick-image content, so its contentDescription is the only
     * label it carries.
     */
    internal val pickImageIconButtonContent: @Composable() (RowScope.() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_add_photo_alternate_24), contentDescription = stringResource(R.string.watermark_pick_image), modifier = Modifier.size(18.dp))
    }
    internal val saveButtonContent: @Composable() (RowScope.() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_save_24), contentDescription = stringResource(R.string.action_save), modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(R.string.action_save))
    }
    internal val shareText: @Composable() (() -> Unit) = {
        Text(text = stringResource(R.string.action_share))
    }
    /**
     * Drawn at 20dp with a null contentDescription, so accessibility services skip it. shareText
     * supplies the words for the same action.
     */
    internal val shareIcon: @Composable() (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_share_24), contentDescription = null, modifier = Modifier.size(20.dp))
    }
    internal val saveText: @Composable() (() -> Unit) = {
        Text(text = stringResource(R.string.action_save))
    }
    internal val saveIcon: @Composable() (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.rounded_save_24), contentDescription = null, modifier = Modifier.size(20.dp))
    }
}
