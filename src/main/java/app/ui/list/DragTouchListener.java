/*
 * Touch listener for the move handle of two playlist lists. On a press it forwards the holder to
 * the matching adapter's item callback, and it never consumes the event.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DragTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = this.type;
        RecyclerView.ViewHolder baseViewHolder = this.holder;
        RecyclerView.Adapter selectableAdapter = this.adapter;
        // type selects which adapter/holder pair this listener serves
        switch (i) {
            case 0:
                PlaylistAdapter2 adapter = (PlaylistAdapter2) selectableAdapter;
                PlaylistViewHolder2 holder = (PlaylistViewHolder2) baseViewHolder;
                adapter.getClass();
                // Only action code 0 is forwarded; the other actions of the same gesture are
                // ignored.
                if (event.getAction() == 0) {
                    adapter.touchHelper.onItemClick(holder);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            default:
                // Any type other than 0 expects a PlaylistAdapter with a PlaylistViewHolder; a
                // mismatched pair fails the cast only when a touch arrives.
                PlaylistAdapter adapter2 = (PlaylistAdapter) selectableAdapter;
                PlaylistViewHolder holder2 = (PlaylistViewHolder) baseViewHolder;
                adapter2.getClass();
                if (event.getAction() == 0) {
                    adapter2.callback.onItemClick(holder2);
                }
                return false;
        }
    }
}
