/*
 * Supplies the location alarm's dismiss button content as a RowScope lambda. It lays out a check
 * icon, a 12dp horizontal gap and a bold titleLarge label from resources.
 */
package com.qualario.essentials.ui.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/**
 * The copy changes only the font weight, so the size and the other style values still follow the
 * theme.
 */
val dismissButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.rounded_mobile_check_24), contentDescription = null)
    Spacer(modifier = Modifier.width(12.dp))
    Text(
        text = stringResource(R.string.location_reached_dismiss),
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
    )
}
