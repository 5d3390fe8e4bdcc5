package com.melbedor.android.events;

/**
 * Event fired when a login state has changed (logged in / logged out).
 */
public class LoginStatusChangedEvent {
}
