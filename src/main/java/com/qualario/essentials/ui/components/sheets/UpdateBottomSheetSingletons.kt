/*
 * Holds three composable UI pieces for the update bottom sheet: a pre-release warning banner and
 * the contents of two buttons. Each lambda is stored once in an object field, so every caller gets
 * the same instance rather than building a new lambda on each recomposition. The receiver types
 * set where each piece may go: the banner needs a ColumnScope and the button contents need a
 * RowScope, such as a Material3 Button's content slot.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/**
 * None of the lambdas captures outside values. They read only theme and resource values, which
 * resolve against whatever composition they are invoked in.
 */
@Suppress("TestFunctionName")
internal object UpdateBottomSheetSingletons {
    // Pre-release warning banner shown inside the card container
    val preReleaseWarning: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f))
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null contentDescription makes accessibility services skip the icon, so the
            // warning meaning rests on the text beside it. The error tint stands out against the
            // banner's errorContainer background.
            Icon(
                painter = painterResource(id = R.drawable.rounded_mobile_code_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.error
            )
            // onErrorContainer is the theme colour meant for text on errorContainer. Because the
            // background is only 50% opaque, the surface underneath also affects contrast.
            Text(
                text = stringResource(id = R.string.warning_pre_release),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    // Content of the "view on GitHub" button
    val viewOnGitHubButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.brand_github), contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(id = R.string.action_view_on_github))
    }

    // Content of the "download APK" button
    val downloadApkButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.action_download_apk))
    }

}
