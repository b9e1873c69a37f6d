/*
 * Keeps one shared composable lambda each for the minus and plus icons, both tinted with the
 * theme's primary color.
 */
package com.qualario.essentials.ui.components.sliders

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.qualario.essentials.R

internal object ConfigSliderItemSingletons {
  /**
   * Created once in the object, so every caller gets the same lambda instance on each
   * recomposition.
   */
  val decreaseIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.rounded_remove_24), contentDescription = "Decrease", tint = MaterialTheme.colorScheme.primary)
  }

  val increaseIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.rounded_add_24), contentDescription = "Increase", tint = MaterialTheme.colorScheme.primary)
  }
}
