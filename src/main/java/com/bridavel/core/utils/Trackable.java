/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.bridavel.core.utils;

public interface Trackable {
}
