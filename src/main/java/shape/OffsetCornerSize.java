/*
 * Wraps another corner size and adds a fixed offset, never returning less than zero: a base of 8
 * with offset -10 yields 0. Offsets given in a nested chain are summed into one wrapper, so
 * equality and hashing work on the innermost base and the total offset.
 */
package shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize base;
    public final float offset;

    public OffsetCornerSize(float adjustment, CornerSize cornerSize) {
        // Nested offsets are collapsed into a single wrapper around the innermost size.
        while (cornerSize instanceof OffsetCornerSize) {
            // For example, an offset of 2 around an offset of 3 around s becomes s with offset 5.
            adjustment += ((OffsetCornerSize) cornerSize).offset;
            cornerSize = ((OffsetCornerSize) cornerSize).base;
        }
        this.base = cornerSize;
        this.offset = adjustment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        if (!this.base.equals(offsetCornerSize.base) || this.offset != offsetCornerSize.offset) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.base, Float.valueOf(this.offset)});
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        return Math.max(0.0f, this.base.getCornerSize(rectF) + this.offset);
    }
}
