/*
 * Builds a comparator that orders tracked repos by publishedAt, largest value first.
 */
package com.qualario.essentials

import com.qualario.essentials.domain.model.TrackedRepo
import java.util.Comparator

private fun publishedAtDescending(): Comparator<TrackedRepo> {
    return compareByDescending { it.publishedAt }
}
