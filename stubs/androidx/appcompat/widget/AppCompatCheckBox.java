// Stand-in for AppCompat AppCompatCheckBox (androidx.appcompat.widget): the framework CheckBox,
// inflated from the layouts.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AppCompatCheckBox extends CheckBox {
    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
