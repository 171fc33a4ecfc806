/*
 * Mutable video size, 200 by 200 until set, with a scale factor; the scaled sizes truncate, e.g.
 * 1920 at 0.5 gives 960.
 */
package app.ui2;

public final class VideoDimensions {
  public int width = 200;
  public int height = 200;
  public float scale = 1.0F;
  public int offsetX;
  public int offsetY;

  public int getScaledWidth() {
    return (int)((float)this.width * this.scale);
  }

  public int getScaledHeight() {
    return (int)((float)this.height * this.scale);
  }
}
