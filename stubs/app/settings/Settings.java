// Stand-in for a Google Analytics measurement settings type (type only).
package app.settings;

public class Settings {
}
