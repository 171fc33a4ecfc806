/*
 * Runs the Back action of the screen the callback was registered on, chosen by kind, with target
 * cast to that screen's class. Kind and target must therefore match, or the cast fails. The main
 * screen asks its content fragment first, and the song search tests its selected list instead of a
 * selection flag. Any kind outside 1 to 8 falls to the video player's animated close.
 */
package navigation;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.cytatia.versionpremium.PremiumActivity;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityEnterPassword;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.cytatia.videoplayer.activity.ActivityTheme;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import app.dialog.BaseListFragment;

/**
 * The screens' Back handling, one role per kind: 1 premium screen, 2 main screen, 3 pattern
 * screen, 4 playlist, 5 recently added / folder, 6 video search, 7 song search, 8 theme screen,
 * 9 video player. A screen in selection mode leaves it first, as its home button does.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * enabled is handed to OnBackPressedCallback; while it is false the dispatcher skips this
     * callback.
     */
    public BackPressCallback(int kind, Object target, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
                ((PremiumActivity) target).finish();
                return;
            case 2: {
                ActivityDefault activity = (ActivityDefault) target;
                BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
                // A missing fragment, or handleBack returning true, finishes the activity; when
                // handleBack returns false the activity stays open.
                if (fragment == null || fragment.handleBack()) {
                    activity.finish();
                }
                return;
            }
            case 3: {
                ActivityEnterPassword activity = (ActivityEnterPassword) target;
                // The launching screen receives RESULT_CANCELED before this one closes.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            case 4: {
                ActivityPlaylist activity = (ActivityPlaylist) target;
                // Back finishes the playlist only once the adapter is out of selection mode;
                // otherwise it just sends the leave-selection action.
                if (activity.adapter.isSelectionMode()) activity.handleAction("disnable_selecter");
                else activity.finish();
                return;
            }
            case 5: {
                ActivityRecently activity = (ActivityRecently) target;
                if (activity.adapter.isSelectionMode()) activity.handleAction("disnable_selecter");
                else activity.finish();
                return;
            }
            case 6: {
                ActivitySearch activity = (ActivitySearch) target;
                if (activity.adapter.isSelectionMode()) activity.exitSelectionMode();
                else activity.finish();
                return;
            }
            case 7: {
                ActivitySearchSong activity = (ActivitySearchSong) target;
                // Here selection is detected by selectedItems being non-null, not by an
                // isSelectionMode call, so the screen finishes only when that list is null.
                if (activity.adapter.selectedItems != null) activity.exitSelectionMode();
                else activity.finish();
                return;
            }
            case 8:
                ((ActivityTheme) target).applyAndFinish();
                return;
            // Kind 9 and any unlisted kind land here.
            default:
                ((ActivityVideoView) target).closeWithAnimation();
        }
    }
}
