/*
 * Maps each permission key to the distinct feature title resource ids that need it, kept in
 * first-registration order.
 */
package com.qualario.essentials.domain.registry

object PermissionRegistry {
    private val registry = mutableMapOf<String, MutableList<Int>>()

    fun register(permissionKey: String, featureTitleRes: Int) {
        val list = registry.getOrPut(permissionKey) { mutableListOf() }
        if (!list.contains(featureTitleRes)) {
            list.add(featureTitleRes)
        }
    }

    /**
     * Returns a copy, so callers cannot change the registry; an unknown key gives an empty list.
     */
    fun getFeatures(permissionKey: String): List<Int> {
        return registry[permissionKey]?.toList() ?: emptyList()
    }
}
