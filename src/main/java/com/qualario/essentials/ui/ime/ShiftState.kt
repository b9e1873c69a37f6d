/*
 * Enumerates three shift states: OFF, ON and LOCKED.
 */
package com.qualario.essentials.ui.ime

enum class ShiftState {
    OFF, ON, LOCKED
}
