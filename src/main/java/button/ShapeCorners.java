package button;

import shape.c_2;

public final class ShapeCorners {
  public static final c8.a_2 ZERO = new c8.a_2(0);
  public final c_2 bottomLeft;
  public final c_2 bottomRight;
  public final c_2 topLeft;
  public final c_2 topRight;

  /**
   * Arguments run top-left, top-right, bottom-left, bottom-right; the bottom pair is not in
   * clockwise order.
   */
  public ShapeCorners(c_2 topLeft, c_2 topRight, c_2 bottomLeft, c_2 bottomRight) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }
}
