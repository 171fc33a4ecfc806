/*
 * Holds the shared properties of a shape drawable: the shape model, tints, paint style, alpha,
 * scale, shadow and padding. newDrawable creates a drawable over this state and marks it as built
 * from state. The copy constructor copies every field. Only the padding Rect is duplicated; the
 * shape, overlay provider and colour lists stay shared with the source.
 */
package shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import overlay.OverlayProvider;

public class ShapeDrawableState extends Drawable.ConstantState {
    public OverlayProvider shapeAppearance;
    public ShapeModel shape = null;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public Paint.Style paintStyle;
    public ColorStateList rippleTint = null;
    public Rect padding = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int alpha = 255;
    public float shadowDx = 0.0f;
    public float shadowDy = 0.0f;
    public float shadowRadius = 0.0f;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public boolean hasShadow = false;
    public PorterDuff.Mode tintMode;
    public ColorStateList textTint = null;
    public float strokeWidth;

    public ShapeDrawableState(ShapeModel shapeModel) {
        // New states start with fill-and-stroke painting and SRC_IN tinting.
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.shape = shapeModel;
        this.shapeAppearance = null;
    }

    @Override
    public final int getChangingConfigurations() {
        // Reporting 0 means no configuration change is declared to affect this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(this);
        // The flag records that the drawable came from a shared state rather than being built
        // directly.
        shapeDrawable.createdFromState = true;
        return shapeDrawable;
    }

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.shape = shapeDrawableState.shape;
        this.shapeAppearance = shapeDrawableState.shapeAppearance;
        this.strokeWidth = shapeDrawableState.strokeWidth;
        this.fillTint = shapeDrawableState.fillTint;
        this.strokeTint = shapeDrawableState.strokeTint;
        this.tintMode = shapeDrawableState.tintMode;
        this.textTint = shapeDrawableState.textTint;
        this.alpha = shapeDrawableState.alpha;
        this.scaleX = shapeDrawableState.scaleX;
        this.paddingRight = shapeDrawableState.paddingRight;
        this.paddingLeft = shapeDrawableState.paddingLeft;
        this.hasShadow = shapeDrawableState.hasShadow;
        this.scaleY = shapeDrawableState.scaleY;
        this.shadowDx = shapeDrawableState.shadowDx;
        this.shadowDy = shapeDrawableState.shadowDy;
        this.shadowRadius = shapeDrawableState.shadowRadius;
        this.paddingTop = shapeDrawableState.paddingTop;
        this.paddingBottom = shapeDrawableState.paddingBottom;
        this.rippleTint = shapeDrawableState.rippleTint;
        this.paintStyle = shapeDrawableState.paintStyle;
        // The padding Rect is copied so that changing it in one state does not change the other; a
        // null padding stays null.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }
}
