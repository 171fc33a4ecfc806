/*
 * Holds the title and check views of one track row; on SDK levels below 26 the row is made
 * focusable explicitly.
 */
package app.tracks;

import android.view.View;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
   public final View checkView;
   public final TextView titleView;

   public TrackViewHolder(View view) {
      super(view);
      if (app.player.util.PlayerUtil.SDK_INT < 26) {
         view.setFocusable(true);
      }

      titleView = (TextView)view.findViewById(R.id.exo_text);
      checkView = view.findViewById(R.id.exo_check);
   }
}
