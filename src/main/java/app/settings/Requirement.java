/*
 * Enumerates three requirement states: unknown, not required and required.
 */
package app.settings;

public enum Requirement {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
