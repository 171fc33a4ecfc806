// Stand-in for AndroidX CardView: a FrameLayout on a rounded, filled background whose colour can
// be set and read back. Only the members the app calls.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private ColorStateList backgroundColor = ColorStateList.valueOf(0xFFFFFFFF);

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        background.setColor(backgroundColor);
        setBackground(background);
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        backgroundColor = ColorStateList.valueOf(color);
        background.setColor(backgroundColor);
    }

    public ColorStateList getCardBackgroundColor() {
        return backgroundColor;
    }
}
