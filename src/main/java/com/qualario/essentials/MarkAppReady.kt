/*
 * Marks the activity as ready by setting its isAppReady flag.
 */
package com.qualario.essentials

internal suspend fun MainActivity.markAppReady() {

    isAppReady = true
}
