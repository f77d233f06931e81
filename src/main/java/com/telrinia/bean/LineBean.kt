/*
 * Immutable record with ids, a numeric create_time and order_count kept as a String.
 */
package com.telrinia.bean

data class LineBean(
    val area_id: Int,
    val create_time: Int,
    val order_count: String,
    val id: Int,
    val name: String,//线路名称
)
