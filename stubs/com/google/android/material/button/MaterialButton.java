// Stand-in for Material MaterialButton: a Button whose background its helper replaces. Only the
// members the app calls.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
