/*
 * Builds and updates the layered background of a MaterialButton from a shape model, tint, stroke,
 * ripple color and insets. updateBackground stacks a surface-stroke shape and a background shape,
 * wraps them in an InsetDrawable inside a RippleDrawable with a mask shape (or, without hasInset,
 * stacks all three and insets the stack), and stores the result in layers. getMaterialShape and
 * getShapeLayer read the shapes back out of layers, so setShapeModel and updateStrokeColors can
 * change them in place. Until updateBackground has run, those lookups return null and the in-place
 * updates do nothing.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import shape.ShapeDrawableState;
import shape.ShapeDrawable;
import shape.ShapeModel;
import shape.v_2;

import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.material.button.MaterialButton;
import com.cytatia.videoplayer.R;

import java.util.WeakHashMap;

import viewcompat.ViewDirections;
import viewcompat.ViewCompatTags;

public final class MaterialButtonHelper {
    /**
     * Fixed to true in the static block; it selects the ripple-with-inset layout both when
     * building in updateBackground and when unwrapping in getMaterialShape.
     */
    public static final boolean hasInset;
    /**
     * True on API level 22 and lower; there setShapeModel rebuilds the whole background unless
     * skipBackground is set.
     */
    public static final boolean isLegacy;
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean pendingUpdate;
    public Drawable maskDrawable;
    public boolean useSurfaceColor = false;
    public int rippleAlpha;
    public final MaterialButton button;
    public ShapeModel shapeModel;
    public LayerDrawable layers;
    public ColorStateList rippleColor;
    public ColorStateList strokeColors;
    public int strokeWidth;
    public boolean skipBackground = false;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public boolean checkable = false;
    public boolean enabled = true;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        hasInset = true;
        isLegacy = sdkInt <= 22;
    }

    public MaterialButtonHelper(MaterialButton materialButton, ShapeModel shapeModel) {
        this.button = materialButton;
        this.shapeModel = shapeModel;
    }

    public final v_2 getShapeLayer() {
        LayerDrawable layerDrawable = this.layers;
        // Returns the last layer: index 2 when there are three or more layers, index 1 when
        // exactly two, and null for none or one. In both layouts updateBackground builds, this is
        // maskDrawable, since the RippleDrawable holds content then mask.
        return layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1 ? null : this.layers.getNumberOfLayers() > 2 ? (v_2) this.layers.getDrawable(2) : (v_2) this.layers.getDrawable(1);
    }

    // Layer 0 holds the surface-colored stroke shape, layer 1 the background shape.
    public final ShapeDrawable getMaterialShape(boolean surface) {
        LayerDrawable layerDrawable = this.layers;
        // With hasInset, layer 0 of layers is the InsetDrawable whose inner LayerDrawable holds
        // the two shapes; otherwise the shapes sit directly at indices 0 and 1 of layers.
        return layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0 ? null : hasInset ? (ShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.layers.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0) : (ShapeDrawable) this.layers.getDrawable(!surface ? 1 : 0);
    }

    public final void setShapeModel(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        // Outside the legacy case, the existing shapes and mask take the new model in place; each
        // lookup is null-checked because nothing exists before the first build.
        if (!isLegacy || this.skipBackground) {
            if (getMaterialShape(false) != null) {
                getMaterialShape(false).setShapeAppearanceModel(shapeModel);
            }
            if (getMaterialShape(true) != null) {
                getMaterialShape(true).setShapeAppearanceModel(shapeModel);
            }
            if (getShapeLayer() != null) {
                getShapeLayer().setShapeAppearanceModel(shapeModel);
                return;
            }
            return;
        }
        // The legacy path replaces the whole background. Padding is read before updateBackground
        // and written back after it, so the rebuild leaves the button's padding as it was.
        View view = this.button;
        WeakHashMap weakHashMap = ViewCompatTags.viewMap;
        int paddingStart = ViewDirections.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewDirections.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        updateBackground();
        ViewDirections.setPaddingRelative(view, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public final void setVerticalInsets(int top, int bottom) {
        WeakHashMap weakHashMap = ViewCompatTags.viewMap;
        View view = this.button;
        int paddingStart = ViewDirections.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewDirections.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // The old insets are kept because the padding shift is their difference. The new values
        // must be stored before updateBackground, which reads insetTop and insetBottom.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.skipBackground) {
            updateBackground();
        }
        // Example: paddingTop 20, old insetTop 6 and new top 10 give 20 + 10 - 6 = 24, so the
        // content moves with the inset; start and end padding are written back unchanged.
        ViewDirections.setPaddingRelative(view, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateStrokeColors() {
        ShapeDrawable materialShape = getMaterialShape(false);
        ShapeDrawable surfaceShape = getMaterialShape(true);
        if (materialShape != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColors;
            ShapeDrawableState shapeDrawableState = materialShape.drawableState;
            // Width is set and the shape invalidated on every call, but onStateChange runs only
            // when the tint reference differs, applying the current state to the new colors.
            shapeDrawableState.strokeWidth = width;
            materialShape.invalidateSelf();
            if (shapeDrawableState.strokeTint != colorStateList) {
                shapeDrawableState.strokeTint = colorStateList;
                materialShape.onStateChange(materialShape.getState());
            }
            // The surface shape is only updated when the background shape exists, and gets the
            // same width with the surface color or 0.
            if (surfaceShape != null) {
                float surfaceWidth = this.strokeWidth;
                int surfaceColor = this.useSurfaceColor ? s4_2.l(this.button, R.attr.colorSurface) : 0;
                ShapeDrawableState surfaceState = surfaceShape.drawableState;
                surfaceState.strokeWidth = surfaceWidth;
                surfaceShape.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                if (surfaceState.strokeTint != surfaceColors) {
                    surfaceState.strokeTint = surfaceColors;
                    surfaceShape.onStateChange(surfaceShape.getState());
                }
            }
        }
    }

    public final void updateBackground() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(this.shapeModel);
        shapeDrawable.initializeElevationOverlay(this.button.getContext());
        i0.DrawableUtils.setTintList(shapeDrawable, this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            i0.DrawableUtils.setTintMode(shapeDrawable, mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColors;
        shapeDrawable.drawableState.strokeWidth = width;
        shapeDrawable.invalidateSelf();
        ShapeDrawableState shapeState = shapeDrawable.drawableState;
        if (shapeState.strokeTint != colorStateList) {
            shapeState.strokeTint = colorStateList;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }
        ShapeDrawable surfaceDrawable = new ShapeDrawable(this.shapeModel);
        // Tint 0 leaves the surface shape's fill transparent, so it shows only its stroke.
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.strokeWidth;
        int surfaceColor = this.useSurfaceColor ? s4_2.l(this.button, R.attr.colorSurface) : 0;
        surfaceDrawable.drawableState.strokeWidth = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        ShapeDrawableState surfaceState = surfaceDrawable.drawableState;
        if (surfaceState.strokeTint != surfaceColors) {
            surfaceState.strokeTint = surfaceColors;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        Drawable background;
        if (hasInset) {
            // The mask is tinted with -1, all bits set, an opaque color, so the ripple is bounded
            // by the whole shape.
            this.maskDrawable = new ShapeDrawable(this.shapeModel);
            i0.DrawableUtils.setTint(this.maskDrawable, -1);
            // Surface at index 0 and background at index 1 is the order getMaterialShape expects;
            // the insets shrink this content inside the ripple.
            RippleDrawable rippleDrawable = new RippleDrawable(a8.d_2.b(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{surfaceDrawable, shapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
            this.layers = rippleDrawable;
            background = rippleDrawable;
        } else {
            ShapeDrawable maskShape = new ShapeDrawable(this.shapeModel);
            a8.a_2 maskState = new a8.a_2(maskShape);
            this.maskDrawable = new a8.b_2(maskState);
            i0.DrawableUtils.setTintList(this.maskDrawable, a8.d_2.b(this.rippleColor));
            // Here the mask is layer 2 and carries the ripple color as its tint list, and the
            // inset wraps the whole stack.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, shapeDrawable, this.maskDrawable});
            this.layers = layerDrawable;
            background = new InsetDrawable((Drawable) layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        // layers is already set here, so getMaterialShape finds the new background shape. It gets
        // the rippleAlpha value as its elevation and the button's current drawable state, so it
        // draws in that state at once.
        this.button.setInternalBackground(background);
        ShapeDrawable materialShape = getMaterialShape(false);
        if (materialShape != null) {
            materialShape.setElevation(this.rippleAlpha);
            materialShape.setState(this.button.getDrawableState());
        }
    }
}
