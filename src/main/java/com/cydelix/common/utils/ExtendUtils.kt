/*
 * When add is true, appends entity only if it is absent; otherwise removes one occurrence if
 * present.
 */
package com.cydelix.common.utils

fun <T> ArrayList<T>.addOrRemoveItem(add: Boolean, entity: T) {
    if (add) {
        if (contains(entity)) return
        add(entity)
    } else {
        if (contains(entity)) remove(entity)
    }
}
