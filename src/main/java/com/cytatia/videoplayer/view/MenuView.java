/*
 * Shows the video controller's menu as a horizontal list of icon items, as many as the width
 * allows, and turns the last slot into an overflow item when some items do not fit. The
 * constructor builds the full item list, but the adapter is given a second list that starts empty.
 * updateVisibleItems fills that list once menuWidth is known. The selection setters only change
 * flags on the adapter, and touches on the list ask the controller to hide after a fresh delay.
 */
package com.cytatia.videoplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;

import app.core.AppPreferences;

import m.LayoutListener;

import app.ui2.MediaControllerListener;
import app.ui2.MediaControllerView;
import app.ui2.MenuAdapter;
import app.ui2.MenuItem2;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class MenuView extends RecyclerView {

    public MenuAdapter adapter;
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    public final ArrayList<MenuItem2> visibleItems = new ArrayList<>();
    public int menuWidth = 0;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Resources res = context.getResources();

        String text = res.getString(R.string.lock_screen);
        // The first number is the item id. The flags set below use the same ids: 8 timer, 9 speed,
        // 10 equalizer, 13 subtitles and 14 mirror. Id 11 is used for the overflow item.
        menuItems.add(new MenuItem2(1, R.drawable.ic_controller_lock, text));

        // The floating video item is added only on API 23 and later, so the list has 13 items
        // there and 12 below.
        boolean canShowPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (canShowPip) {
            text = res.getString(R.string.play_floating_video);
            menuItems.add(new MenuItem2(2, R.drawable.ic_controller_pop_up, text));
        }
        text = res.getString(R.string.take_a_video);
        menuItems.add(new MenuItem2(3, R.drawable.ic_controller_camera, text));

        text = res.getString(R.string.playlists);
        menuItems.add(new MenuItem2(5, R.drawable.ic_controller_playlist, text));
        text = res.getString(R.string.play_in_the_background);
        menuItems.add(new MenuItem2(6, R.drawable.ic_controller_music, text));
        text = res.getString(R.string.subtitles);
        menuItems.add(new MenuItem2(13, R.drawable.ic_controller_subtitles, text));
        text = res.getString(R.string.add_to);
        menuItems.add(new MenuItem2(7, R.drawable.ic_controller_add, text));
        text = res.getString(R.string.play_mode) + " AB";
        menuItems.add(new MenuItem2(12, R.drawable.ic_controller_ab, text));
        text = res.getString(R.string.mirror_mode);
        menuItems.add(new MenuItem2(14, R.drawable.ic_controller_mirror, text));

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the volume part falls back to 0 out of 10. The brightness
        // preference is multiplied by 255 and truncated.
        int max = 10;
        int current = 0;
        if (audioManager != null) {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int bright = (int) (AppPreferences.getInstance(context).getBrightScreen() * 255);
        text = res.getString(R.string.screen_brightness_and_volume);
        menuItems.add(new MenuItem2(bright, max, current, text));

        text = res.getString(R.string.timer);
        menuItems.add(new MenuItem2(8, R.drawable.ic_controller_timer, text));
        text = res.getString(R.string.playback_speed);
        menuItems.add(new MenuItem2(9, R.drawable.ic_controller_speed, text));
        text = res.getString(R.string.equalizer);
        menuItems.add(new MenuItem2(10, R.drawable.ic_controller_equalizer, text));

        // The adapter is given visibleItems, so nothing shows until updateVisibleItems fills it.
        adapter = new MenuAdapter(context, visibleItems);

        LinearLayoutManager layoutManager = new SpeedyLinearLayoutManager();

        setLayoutManager(layoutManager);
        setAdapter(adapter);

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(5, this));
    }

    public final void updateVisibleItems() {
        {
            // Works only after menuWidth is set and while visibleItems is empty, so the list is
            // built once; it must be cleared before it can be rebuilt.
            if (menuWidth == 0 || visibleItems.size() > 0) {
                return;
            }

            int validItem = (int) getResources().getDimension(R.dimen.size_icon);
            int maxVisibleItems = this.menuItems.size();

            //Xu ly hien thi, so luong item hien thi dua tren kich thuoc icon va chieu rong cua view
            while ((maxVisibleItems + 2) * validItem > menuWidth) {
                // Two icon widths are held back as margin. With a 48 px icon, width 500 and 13
                // items, counts 13 down to 9 need 720 to 528 px, so the count stops at 8 (480 px).
                // Each item gets 500 / 8 = 62 px, and the eighth slot becomes the overflow item.
                maxVisibleItems--;
            }
            // At least one item is kept even when one icon plus margin is wider than the view,
            // which also keeps the division below from being by zero.
            maxVisibleItems = maxVisibleItems <= 0 ? 1 : maxVisibleItems;
            int viewWidth = menuWidth / maxVisibleItems;

            adapter.itemWidth = viewWidth;

            int visibleCount = Math.min(maxVisibleItems, menuItems.size());

            // A locked adapter shows only the lock item, whatever the width allows.
            if (adapter.locked) {
                visibleItems.add(new MenuItem2(1, R.drawable.ic_controller_lock, getResources().getString(R.string.lock_screen)));
                return;
            }

            visibleItems.addAll(this.menuItems.subList(0, visibleCount));

            // When items are cut off, the last visible slot is replaced by the overflow item with
            // id 11.
            if (visibleItems.size() < this.menuItems.size()) {
                visibleItems.set(visibleItems.size() - 1, new MenuItem2(
                        11,
                        R.drawable.ic_controller_extend,
                        getResources().getString(R.string.other))
                );
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();

        // adapter.listener must be a MediaControllerView set through setOnListener. Each down,
        // move or up asks it to hide after 5000 ms, and the event still goes to the RecyclerView
        // so the list scrolls.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                ((MediaControllerView) adapter.listener).hideAfterDelay(5000);
                break;
            default:
                break;
        }

        return super.onTouchEvent(e);
    }

    public void setOnListener(MediaControllerListener listener) {
        adapter.listener = listener;
    }

    public void setSelectedTimer(boolean selected) {
        adapter.option8On = selected;
    }

    public void setSelectedSpeed(boolean selected) {
        adapter.option9On = selected;
    }

    public void setSelectedEqualizer(boolean selected) {
        adapter.option10On = selected;
    }

    public void setSelectedSubtitle(boolean selected) {
        adapter.option13On = selected;
    }

    public void setSelectedMirror(boolean selected) {
        adapter.option14On = selected;
    }

    public static class SpeedyLinearLayoutManager extends LinearLayoutManager {

        public SpeedyLinearLayoutManager() {
            super(RecyclerView.HORIZONTAL);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, int position) {
            LinearSmoothScroller smoothScroller = new DpiSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * Constructor with the signature RecyclerView uses when a layout manager is named in XML
         * attributes.
         */
        public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }
}
