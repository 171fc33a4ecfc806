package com.cytatia.videoplayer;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
class TextHelp {
    static void print(Activity a) { p(a.getWindow().getDecorView(), ""); }
    static void p(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) p(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
