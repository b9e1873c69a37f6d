/*
 * Waits for a splash exit animation to end, then removes the splash view and turns on edge-to-edge
 * drawing for the activity.
 */
package com.qualario.essentials

import android.animation.Animator
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreenViewProvider

internal class SplashEndListener(
    private val splashScreenViewProvider: SplashScreenViewProvider,
    private val activity: MainActivity
) : Animator.AnimatorListener {
    /**
     * Start, cancel and repeat events do nothing, so the cleanup runs only when the animation
     * ends.
     */
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        splashScreenViewProvider.remove()
        activity.enableEdgeToEdge()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
