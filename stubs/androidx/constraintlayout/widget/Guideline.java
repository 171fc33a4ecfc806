// Stand-in for AndroidX ConstraintLayout's Guideline: an invisible line at a percent of its
// ConstraintLayout parent that siblings can be anchored to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    float percent;
    boolean vertical = true;

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        if (attrs != null) {
            vertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1) == 1;
        }
    }

    public void setGuidelinePercent(float ratio) {
        percent = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
