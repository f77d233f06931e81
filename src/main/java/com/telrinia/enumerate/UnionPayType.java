package com.telrinia.enumerate;

/**
 * How a group-buy order is paid: all at once, or a deposit first (预购).
 */
public enum UnionPayType {
    ALL,
    PRESELL
}
