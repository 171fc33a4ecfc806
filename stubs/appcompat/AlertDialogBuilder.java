// Stand-in for AppCompat AlertDialog.Builder (androidx.appcompat.app.AlertDialog.Builder; the files
// name it appcompat.AlertDialogBuilder): the framework AlertDialog.Builder with a theme.
package appcompat;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
