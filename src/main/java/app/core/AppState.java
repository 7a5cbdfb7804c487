/*
 * Three app stages; ordinal and values() follow this declared order.
 */
package app.core;

public enum AppState {
    WAITING_FOR_LOGIN,
    WAITING_FOR_CONFIGURATION,
    READY,
}
