// Stand-in for Material Shapeable (the app's files name it shape.v_2): a drawable whose shape can
// be replaced.
package shape;

public interface v_2 {
    void setShapeAppearanceModel(ShapeModel shapeModel);
}
