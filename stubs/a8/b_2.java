// Stand-in for Material RippleDrawableCompat (the app's files name it a8.b_2): a shape drawn in
// the ripple colour while the view is pressed.
package a8;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shape.ShapeModel;
import shape.v_2;

public final class b_2 extends Drawable implements v_2 {
    private final a_2 state;
    private boolean pressed;

    public b_2(a_2 state) {
        this.state = state;
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel shapeModel) {
        state.shape.setShapeAppearanceModel(shapeModel);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.shape.setTintList(tint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean was = pressed;
        pressed = false;
        // Only state_pressed turns drawing on here; Material's RippleDrawableCompat also draws for
        // focused or hovered states, and only while the view is enabled.
        for (int s : stateSet) if (s == android.R.attr.state_pressed) pressed = true;
        state.shape.setState(stateSet);
        return was != pressed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.shape.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pressed) state.shape.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        state.shape.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.shape.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
