// Stand-in for Material SideSheetBehavior: the state a side sheet is asked to take is not kept.
// Only the members the app calls.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public void setState(int state) {
    }
}
