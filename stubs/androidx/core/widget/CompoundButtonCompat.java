// Stand-in for AndroidX CompoundButtonCompat (androidx.core.widget; the files name it t0.b_2):
// tints a check box's button drawable.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
