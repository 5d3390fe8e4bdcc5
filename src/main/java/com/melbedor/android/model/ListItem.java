package com.melbedor.android.model;

/**
 * Represents a list item.
 */
public interface ListItem {

}
