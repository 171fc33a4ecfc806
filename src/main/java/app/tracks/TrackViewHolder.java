package app.tracks;

import android.view.View;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import y1.h1_2;

public final class TrackViewHolder extends h1_2 {
   public final View checkView;
   public final TextView titleView;

   public TrackViewHolder(View view) {
      super(view);
      // The view is made focusable by hand only when p5.j0_2.a is below 26.
      if (p5.j0_2.a < 26) {
         view.setFocusable(true);
      }

      titleView = (TextView)view.findViewById(R.id.exo_text);
      checkView = view.findViewById(R.id.exo_check);
   }
}
