package s2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;

import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.List;

import app.core.RouteCallback;
import app.util.AppUtils;
import o1.RouteDescriptor;
import o1.RouteManager;
import routing.CastRoute;

/**
 * Media-route helper of the remote screen and of the video screen:
 * the router, the selector of remote-playback routes and the callback the screen registers, and
 * the toolbar's media-route item. Choosing a remote route starts casting (ServiceMedia
 * "button_play_cast"); the video screen first saves its position and hands playback over, as it
 * does for background play. Any route change refreshes the remote screen.
 */
public final class MediaRouteHelper {
    public final Activity activity;
    public final Object router;
    public final Object selector;
    public final Object callback;

    public MediaRouteHelper(Activity activity) {
        this.activity = activity;
        this.router = RouteManager.getInstance(activity);
        this.selector = new RouteDescriptor(CastRoute.CATEGORY_REMOTE_PLAYBACK);
        this.callback = new RouteCallback() {
            @Override
            public void onRouteSelected(RouteManager manager, CastRoute route) {
                if (route != RouteManager.defaultRoute) {
                    if (activity instanceof ActivityVideoView) {
                        ActivityVideoView screen = (ActivityVideoView) activity;
                        screen.videoView.savePosition();
                        screen.videoView.releasePlayer();
                        AppUtils.sendAction(activity, "button_play_cast");
                        screen.videoLocked = true;
                        screen.closeWithAnimation();
                        return;
                    }
                    AppUtils.sendAction(activity, "button_play_cast");
                }
                refreshScreen();
            }

            @Override
            public void onRouteUnselected(RouteManager manager, CastRoute route) {
                refreshScreen();
            }
        };
    }

    // Only the remote screen shows the route state.
    private void refreshScreen() {
        if (activity instanceof ActivityRemote) {
            ((ActivityRemote) activity).refreshUi();
        }
    }

    // The media-route item opens the list of routes; picking one selects it.
    public final void setupMediaRouteItem(MenuItem item) {
        if (item == null) {
            return;
        }
        item.setVisible(true);
        item.setOnMenuItemClickListener(menuItem -> {
            List<CastRoute> routes = ((RouteManager) router).getRoutes();
            String[] names = new String[routes.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = routes.get(i).name;
            }
            new AlertDialog.Builder(activity)
                    .setItems(names, (dialog, which) -> RouteManager.selectRoute(routes.get(which)))
                    .show();
            return true;
        });
    }
}
