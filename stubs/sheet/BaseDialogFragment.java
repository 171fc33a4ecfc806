// Stand-in for Material BottomSheetDialogFragment (the app's files name it sheet.BaseDialogFragment
// and n7.h_2): a DialogFragment whose dialog is a BottomSheetDialog.
package sheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
