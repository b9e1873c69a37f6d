package com.qualario.essentials.ui.components.watermark

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R

/**
 * LoadingIndicator is an expressive Material 3 API and needs this opt-in. The
 * AnimatedVisibilityScope receiver limits calls to AnimatedVisibility content.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun AnimatedVisibilityScope.WatermarkLoadingIndicator() {
    LoadingIndicator()
}

@Composable
private fun RotateLeftText() {
    Text(text = stringResource(R.string.watermark_rotate_left))
}

@Composable
private fun RotateLeftIcon() {
    // With a null description, screen readers skip this icon, so its meaning must come from nearby
    // text.
    Icon(
        painter = painterResource(R.drawable.rounded_rotate_left_24),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}

@Composable
private fun RotateRightText() {
    Text(text = stringResource(R.string.watermark_rotate_right))
}

@Composable
private fun RotateRightIcon() {
    Icon(
        painter = painterResource(R.drawable.rounded_rotate_right_24),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}
