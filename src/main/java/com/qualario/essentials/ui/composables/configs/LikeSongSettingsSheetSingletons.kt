/*
 * Holds two composable content lambdas for the like-song settings sheet and hands them out through
 * getters. Each lambda is built once and kept in a private field, so every getter call returns the
 * same instance. Passed into a slot, that reference stays unchanged across recompositions. The
 * button content needs a RowScope receiver and the card content a ColumnScope receiver, so each
 * only fits a slot that supplies that scope.
 */
package com.qualario.essentials.ui.composables.configs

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

// Shared composable contents used by the like-song settings sheet
@kotlin.Suppress("unused")
object LikeSongSettingsSheetSingletons {
    /**
     * Padding is applied before size, so the icon draws at 20dp and the 8dp end padding sits
     * outside it as the gap before the label.
     */
    private val grantAccessButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(R.drawable.rounded_notification_settings_24), contentDescription = null, modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp).size(20.dp))
        Text(text = stringResource(R.string.grant_notification_access))
    }

    private val accessGrantedCardContent: @Composable ColumnScope.() -> Unit = {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // A null content description marks the icon as decorative, leaving the text beside it
            // to carry the meaning for accessibility.
            Icon(painterResource(R.drawable.rounded_check_circle_24), null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = "Notification access granted",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )
        }
    }

    /**
     * Returns the stored lambda rather than building a new one, so the reference is identical
     * between calls.
     */
    fun getGrantAccessButtonContent(): @Composable RowScope.() -> Unit = grantAccessButtonContent

    fun getAccessGrantedCardContent(): @Composable ColumnScope.() -> Unit = accessGrantedCardContent
}
