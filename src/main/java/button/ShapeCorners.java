/*
 * Holds four corner sizes of a shape. The constructor takes them top-left, top-right, bottom-left,
 * bottom-right, which differs from the field order.
 */
package button;

import shape.CornerSize;

public final class ShapeCorners {
  public static final c8.a_2 ZERO = new c8.a_2(0);
  public final CornerSize bottomLeft;
  public final CornerSize bottomRight;
  public final CornerSize topLeft;
  public final CornerSize topRight;

  public ShapeCorners(CornerSize topLeft, CornerSize topRight, CornerSize bottomLeft, CornerSize bottomRight) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }
}
