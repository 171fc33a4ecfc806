/*
 * Offers a bottom-sheet picker for adding media to next play, the queue, favorites or a stored
 * playlist. showNew packs the type code, the translast flag and the item list into arguments, and
 * onCreateDialog reads them back and builds the themed sheet. onCreateDialog also starts a
 * BackgroundTask (taskId 0) that fills the choices off the main thread and checks cancelled as it
 * goes, and onDestroy sets that flag so the worker stops posting results. Picking an entry through
 * onSortChanged locks the sheet and starts an AddToPlaylistTask thread with that entry's name and
 * id.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import androidx.fragment.app.FragmentManager;
import app.model.MediaItem;
import tasks.AddToPlaylistTask;
import app.util.AppUtils;

public class AddToPlaylistDialog extends sheet.BaseDialogFragment implements ItemActionListener {
   public static final int REQUEST_CODE;
   public ConstraintLayout contentLayout;
   public sheet.BottomSheetDialog dialog;
   public fragment.ActivityHost activity;
   /**
    * Type code from the arguments: 0 fills nextPlayItems, 1 fills queueItems and 2 fills
    * favoriteItems; any other value stores no list.
    */
   public short type;
   public ArrayList nextPlayItems;
   public ArrayList queueItems;
   public ArrayList favoriteItems;
   /**
    * Entries behind onSortChanged positions; it is read by index there but is not assigned
    * anywhere in this class.
    */
   public ArrayList selectableItems;
   /**
    * Set by onDestroy and polled by the BackgroundTask worker between cursor rows; when true, the
    * loaded list is dropped instead of posted.
    */
   public boolean cancelled = false;

   static {
      REQUEST_CODE = 0;
   }

   /**
    * onCreateDialog reads the arguments back under the same keys "type", "translast" and "list".
    */
   public static void showNew(FragmentManager manager, short type, ArrayList list, boolean translast) {
      AddToPlaylistDialog fragment = new AddToPlaylistDialog();
      Bundle bundle = new Bundle();
      bundle.putShort("type", type);
      bundle.putBoolean("translast", translast);
      bundle.putParcelableArrayList("list", list);
      fragment.setArguments(bundle);
      fragment.show(manager, "fragment_add");
   }

   public static void showFromMap(FragmentManager manager, LinkedHashMap map, boolean translast) {
      // A null or empty map shows nothing; otherwise the map's values, in insertion order, become
      // a type-0 (next play) list.
      if (map != null && map.size() != 0) {
         showNew(manager, (short) 0, new ArrayList<>(map.values()), translast);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // Relies on onCreateDialog having already run and set dialog. The kind-0 listener makes the
      // sheet's peek height match its height when shown. Returning null leaves the content that
      // was set on the dialog itself.
      this.dialog.setOnShowListener(new BottomSheetShowListener(0));
      return null;
   }

   @Override
   public final void onDestroy() {
      // Setting cancelled tells the background loader to stop and not post its list to a destroyed
      // dialog.
      this.resumed = true;
      this.cancelled = true;
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      this.activity = this.getHost();
      boolean translast = false;
      Bundle args = this.arguments;
      if (args != null) {
         short type = args.getShort("type");
         this.type = type;
         if (type != 0) {
            if (type != 1) {
               if (type == 2) {
                  this.favoriteItems = args.getParcelableArrayList("list");
               }
            } else {
               this.queueItems = args.getParcelableArrayList("list");
            }
         } else {
            this.nextPlayItems = args.getParcelableArrayList("list");
         }
         // translast is false when the key is missing and also when there are no arguments at all.
         translast = args.getBoolean("translast", false);
      }
      // translast picks the theme here. Further down it also skips the icon tint and uses a fixed
      // translucent black card instead of the preference color.
      int theme = translast ? R.style.BottomSheetDialogTheme
            : R.style.BottomSheetDialogThemeDefault;
      sheet.BottomSheetDialog dialog = new sheet.BottomSheetDialog(this.activity, theme);
      this.dialog = dialog;
      // Window features have to be requested before setContentView.
      dialog.requestWindowFeature(1);
      this.dialog.setContentView(R.layout.layout_fragment_add);
      this.contentLayout = (ConstraintLayout) this.dialog.findViewById(R.id.constraintlayout_content);
      // contentLayout must be assigned before updateHeight, which writes its layout height.
      this.updateHeight();
      Button button = (Button) this.dialog.findViewById(R.id.button_add_new);
      fragment.ActivityHost host = this.activity;
      Object contextColors = androidx.core.content.ContextCompat.lock;
      Drawable drawable = androidx.core.content.ContextCompat.getDrawable(host, R.drawable.ic_button_add);
      if (drawable != null) {
         int intrinsicHeight = drawable.getIntrinsicHeight();
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), intrinsicHeight);
         // The add icon is tinted with the preference icon color only on the non-translucent
         // theme.
         if (!translast) {
            drawable.setColorFilter(AppUtils.createColorFilter(AppPreferences.getInstance(host).getIconColor()));
         }
         button.setCompoundDrawablesRelative(drawable, null, null, null);
      }
      button.setOnClickListener(new androidx.mediarouter.app.AppClickListener(21, this));
      CardView view = (CardView) this.dialog.findViewById(R.id.background);
      if (translast) {
         view.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(host, R.color.color_background_black_alpha));
      } else {
         view.setCardBackgroundColor(AppPreferences.getInstance(host).getBackgroundItemColor());
      }
      // The choices load on a plain thread and come back through runOnUiThread, but only if the
      // dialog is not cancelled.
      new Thread(new BackgroundTask(0, this)).start();
      return this.dialog;
   }

   public final void loadVideo(String path, long id) {
      // Blocks cancel-dismissal while the add runs; the overlay and the accent-tinted spinner
      // cover the list.
      this.setCancelable(false);
      this.dialog.findViewById(R.id.view_override).setVisibility(View.VISIBLE);
      ((ProgressBar) this.dialog.findViewById(R.id.progressbar))
            .setIndeterminateTintList(ColorStateList.valueOf(AppPreferences.getInstance(this.activity).getAccentColor()));
      new Thread(new AddToPlaylistTask(this, id, path)).start();
   }

   public final void updateHeight() {
      // 40% of the screen height in portrait, 60% otherwise
      int height = (int) (this.activity.getResources().getDisplayMetrics().heightPixels
            * (this.activity.getResources().getConfiguration().orientation == 1 ? 0.4F : 0.6F));
      this.contentLayout.getLayoutParams().height = height;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      this.resumed = true;
      // contentLayout is null until onCreateDialog runs, so an earlier change is ignored.
      // requestLayout is needed because editing the params in place does not relayout by itself.
      if (this.contentLayout != null) {
         this.updateHeight();
         this.contentLayout.requestLayout();
      }
   }

   @Override
   public final void onSortChanged(int position) {
      // Out-of-range positions are ignored; a valid one passes the item's name as the path,
      // together with its id.
      if (position >= 0 && position < this.selectableItems.size()) {
         long id = ((MediaItem) this.selectableItems.get(position)).id;
         this.loadVideo(((MediaItem) this.selectableItems.get(position)).name, id);
      }
   }

   @Override
   public final void onLanguageSelected(String language) {
   }

   @Override
   public final void onPageChanged(int page) {
   }

   @Override
   public final void onItemClicked(View view, int position) {
   }
}
