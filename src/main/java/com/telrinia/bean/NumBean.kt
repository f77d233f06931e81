/*
 * Mutable holder for a single num value, kept as a String.
 */
package com.telrinia.bean

class NumBean(
    var num: String
)
