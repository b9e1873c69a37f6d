/*
 * Shows the watermarked bitmap above a pair of rotate buttons, and treats a null bitmap as the
 * loading state, in which an animated loading indicator takes its place. The composables hold no
 * state of their own: rotation only invokes the caller's callbacks, and the preview changes when
 * the caller passes a new result.
 */
package com.qualario.essentials.ui.components.watermark

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R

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

/** The watermarked image, or a loading indicator while it is drawn, with the rotate buttons. */
@Composable
fun WatermarkPreviewArea(
    result: Bitmap?,
    onRotateLeft: () -> Unit,
    onRotateRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The weight gives the preview all the height the button row leaves over, so the buttons
        // stay on screen however large the bitmap is.
        PreviewImage(result, Modifier.weight(1f).fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onRotateLeft) {
                RotateLeftIcon()
                // The same 8dp gap separates icon from text in both buttons.
                Spacer(Modifier.width(8.dp))
                RotateLeftText()
            }
            OutlinedButton(onClick = onRotateRight) {
                RotateRightIcon()
                Spacer(Modifier.width(8.dp))
                RotateRightText()
            }
        }
    }
}

@Composable
private fun PreviewImage(result: Bitmap?, modifier: Modifier) {
    // Centring in a Box stacks the image and the indicator in one spot, so they can overlap while
    // the indicator's exit animation runs.
    Box(modifier, contentAlignment = Alignment.Center) {
        // The image appears as soon as a bitmap arrives and disappears at once when it turns null,
        // while only the indicator fades in and out.
        if (result != null) {
            // The bitmap is wrapped as an ImageBitmap on each recomposition and stretched to fill
            // the Box.
            Image(result.asImageBitmap(), stringResource(R.string.action_preview), Modifier.fillMaxSize())
        }
        // The indicator becomes visible whenever result is null and animates out once a bitmap is
        // passed in.
        AnimatedVisibility(visible = result == null) { WatermarkLoadingIndicator() }
    }
}
