/*
 * Data for one menu row: either a button with a type, icon and title, or a type 4 pair of seek-bar
 * values.
 */
package app.ui2;

// Item trong Menu
public final class MenuItem2 {
  public final String title;
  public final int type;
  public final int iconResId;
  public int maxValue;
  public int progressValue;
  public int secondaryMax;
  public int secondaryValue;

  // Constructor cho nút thường
  public MenuItem2(int type, int iconResId, String title) {
    this.type = type;
    this.iconResId = iconResId;
    this.title = title;
  }

  // Constructor cho SeekBar đôi
  public MenuItem2(int primary, int secondaryMax, int secondaryValue, String title) {
    // Type 4 selects the adapter's seek-bar row, and the first bar's max is fixed at 255.
    this.type = 4;
    this.iconResId = 0;
    this.title = title;
    this.maxValue = 255;
    this.progressValue = primary;
    this.secondaryMax = secondaryMax;
    this.secondaryValue = secondaryValue;
  }
}
