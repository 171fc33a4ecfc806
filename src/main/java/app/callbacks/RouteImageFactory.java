/*
 * Supplies the views that a ViewSwitcher on the remote screen swaps between. Each makeView call
 * builds a new ImageView that fills its FrameLayout parent, crops its image to fill, and is tinted
 * with the route background filter colour.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityRemote;

public final class RouteImageFactory implements ViewSwitcher.ViewFactory {

    public final ActivityRemote remote;

    public RouteImageFactory(ActivityRemote remote) {
        this.remote = remote;
    }

    @Override
    public View makeView() {
        ActivityRemote remote = this.remote;
        ImageView view = new ImageView(remote);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setColorFilter(androidx.core.content.ContextCompat.getColor(remote, R.color.color_fiter_background_route));
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
