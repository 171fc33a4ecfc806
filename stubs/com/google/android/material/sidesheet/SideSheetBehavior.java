// Stand-in for Material SideSheetBehavior: keeps the state (expanded, hidden ...) a side sheet was
// asked to take. Only the members the app calls.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
