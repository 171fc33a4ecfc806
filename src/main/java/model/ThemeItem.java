package model;

/**
 * One theme of the theme picker: its id (the "my_theme" value), its
 * preview drawable and the color resources it applies.
 */
public final class ThemeItem {
    public final int themeId;
    public final int backgroundRes;
    public final int backgroundItemColor;
    public final int accentColor;
    public final int textColor;
    public final int iconColor;

    public ThemeItem(int themeId, int backgroundRes, int backgroundItemColor, int accentColor, int textColor, int iconColor) {
        this.themeId = themeId;
        this.backgroundRes = backgroundRes;
        this.backgroundItemColor = backgroundItemColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }
}
