/*
 * Immutable value holding an id, an image string and a name.
 */
package com.telrinia.bean

data class HomeNavBean(
    val id: Int,
    val image: String,
    val name: String
)
