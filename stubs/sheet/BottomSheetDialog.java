// Stand-in for Material BottomSheetDialog (the app's files name it sheet.BottomSheetDialog and
// n7.g_2): a full-window dialog whose content sits in a sheet frame (id design_bottom_sheet,
// carrying a BottomSheetBehavior) at the bottom of a CoordinatorLayout; a tap above the sheet
// cancels it. Only the members the app calls.
package sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cytatia.videoplayer.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetDialog extends Dialog {
    private CoordinatorLayout container;
    private FrameLayout sheet;
    private BottomSheetBehavior<FrameLayout> behavior;
    private boolean cancelable = true;

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    private void ensureContainer() {
        if (container != null) return;
        container = new CoordinatorLayout(getContext());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap above the sheet cancels whenever the dialog is cancelable. This differs
                // from Material's BottomSheetDialog, which also checks setCanceledOnTouchOutside;
                // this stub does not override that method, so calling it with false does not stop
                // the tap from cancelling.
                if (cancelable && isShowing()) cancel();
            }
        });
        sheet = new FrameLayout(getContext());
        sheet.setId(R.id.design_bottom_sheet);
        sheet.setClickable(true);
        behavior = new BottomSheetBehavior<>();
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.setBehavior(behavior);
        container.addView(sheet, lp);
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        ensureContainer();
        return behavior;
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureContainer();
        sheet.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, sheet, true);
        super.setContentView(container);
    }

    @Override
    public void setContentView(View view) {
        ensureContainer();
        sheet.removeAllViews();
        sheet.addView(view);
        super.setContentView(container);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureContainer();
        sheet.removeAllViews();
        sheet.addView(view, params);
        super.setContentView(container);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Material's BottomSheetDialog also sets its behavior's hideable flag to match here; this
        // stub only records the flag.
        cancelable = flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
