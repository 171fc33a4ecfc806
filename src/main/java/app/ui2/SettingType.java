package app.ui2;

// Các chế độ của QuickSettingView
public enum SettingType {
  /**
   * VOLUME drives the music stream. BRIGHT drives the window brightness and places the panel on
   * the other side.
   */
  VOLUME,
  BRIGHT
}
