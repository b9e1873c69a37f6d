/*
 * Returns a comparator sorting tracked repos by descending publishedAt, highest value first.
 */
package com.qualario.essentials

import com.qualario.essentials.domain.model.TrackedRepo
import java.util.Comparator

private fun publishedAtDescending(): Comparator<TrackedRepo> {
    return compareByDescending { it.publishedAt }
}
