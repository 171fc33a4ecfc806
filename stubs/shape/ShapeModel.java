// Stand-in for Material ShapeAppearanceModel (the app's files name it shape.ShapeModel and
// shape.k_2): the shape a ShapeDrawable draws; here every shape is a plain rectangle.
package shape;

public class ShapeModel {
}
