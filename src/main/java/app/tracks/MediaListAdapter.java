/*
 * Drives three kinds of RecyclerView list from one adapter, picked by kind: settings rows (0),
 * folders (1) and playlists (2). The four Object fields change meaning per kind, so every method
 * switches on kind and casts them to match the constructor that was used. For kinds 1 and 2, a
 * non-null LinkedHashMap in selectionOrFragment means selection mode: ensureSelection enters it,
 * toggleSelection adds or removes entries and reports a "selected/total" string to the listener,
 * and clearSelection leaves it. Bound rows show the map's state only once they are bound again.
 */
package app.tracks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.callbacks.ListenerHolder;
import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.model.FolderItem;
import app.model.MediaItem;
import app.ui.list.AddButtonViewHolder;
import app.ui.list.FolderViewHolder;
import app.ui.list.NumberedViewHolder;
import app.ui.list.ThumbnailTask;
import app.util.AppUtils;
import app.player.model.g2_2;
import player.BaseMediaPlayer;
import text.StringUtils;

public final class MediaListAdapter extends RecyclerView.Adapter {
   // 0: settings list, 1: folder list, 2: playlist list
   public final int kind;

   // kind 0: subtitles (String[]); otherwise the Context
   public final Object contextOrSubtitles;
   // kind 0: icons (Drawable[]); otherwise the ItemActionListener
   public final Object listenerOrIcons;
   // kind 0: the SettingsFragment; otherwise the selection map, null outside selection mode
   public Object selectionOrFragment;
   // kind 0: titles (String[]); otherwise the list of items
   public Object items;

   /**
    * Used for kinds 1 and 2: the activity is the Context for preferences and strings, selection
    * mode starts off, and items stays null until the caller assigns the list, which must happen
    * before getItemCount runs.
    */
   public MediaListAdapter(ActivityDefault activity, ItemActionListener listener, int kind) {
      super();
      this.kind = kind;
      this.contextOrSubtitles = activity;
      this.listenerOrIcons = listener;
   }

   /**
    * Settings kind: subtitles start as an all-null array of the same length as titles, so every
    * subtitle is hidden until setSubtitle fills it; titles, subtitles and icons are all indexed by
    * the row position.
    */
   public MediaListAdapter(SettingsFragment fragment, String[] titles, Drawable[] icons) {
      super();
      this.kind = 0;
      this.selectionOrFragment = fragment;
      this.items = titles;
      this.contextOrSubtitles = new String[titles.length];
      this.listenerOrIcons = icons;
   }

   /**
    * Shows the video part only when videoCount > 0 and the song part only when songCount > 0,
    * joined by " . " when both appear. For example, 4 videos and 2 songs give "4 " plus the
    * lower-cased video string, then " . ", then "2 " plus the lower-cased song string; zero of
    * both gives an empty string.
    */
   public static String formatCounts(Context context, MediaItem playlist) {
      String text = "";
      if (playlist.videoCount > 0L) {
         text = String.format(Locale.getDefault(), "%d", playlist.videoCount) + " " + context.getString(R.string.video).toLowerCase();
      }

      if (playlist.songCount > 0) {
         if (!TextUtils.isEmpty(text)) {
            text = StringUtils.concat(text, " . ");
         }

         text = StringUtils.newBuilder(text).append(String.format(Locale.getDefault(), "%d", playlist.songCount)).append(" ").append(context.getString(R.string.song).toLowerCase()).toString();
      }

      return text;
   }

   @Override
   public final int getItemCount() {
      switch (this.kind) {
         case 0:
            return ((String[])this.items).length;
         case 1:
            return ((List)this.items).size();
         default:
            return ((ArrayList)this.items).size();
      }
   }

   @Override
   public final long getItemId(int position) {
      // Settings rows use their position as their id; the other kinds return -1, the value of
      // RecyclerView.NO_ID.
      switch (this.kind) {
         case 0:
            return (long)position;
         default:
            return -1L;
      }
   }

   @Override
   public final int getItemViewType(int position) {
      switch (this.kind) {
         // In the playlist list, position 2 is the add-playlist button (type 1) and every other
         // position is a playlist row. The button never reads items, so the list's third element
         // takes up that slot without being shown.
         case 2:
            byte viewType;
            if (position == 2) {
               viewType = 1;
            } else {
               viewType = 0;
            }

            return viewType;
         default:
            return 0;
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
      switch (this.kind) {
         case 0: {
            View view = LayoutInflater.from(((SettingsFragment)this.selectionOrFragment).getContext())
                  .inflate(R.layout.exo_styled_settings_list_item, parent, false);
            return new SettingsViewHolder((SettingsFragment)this.selectionOrFragment, view);
         }
         case 1: {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            FolderViewHolder holder = new FolderViewHolder(this, view);
            // The menu button tint is set once per created holder and carries over when the holder
            // is recycled.
            int color = AppPreferences.getInstance((Context)this.contextOrSubtitles).getIconColor();
            holder.menuButton.setColorFilter(color);
            return holder;
         }
         default: {
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_playlist, parent, false);
               holder = new AddButtonViewHolder(this, view);
            } else {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlists, parent, false);
               NumberedViewHolder playlistHolder = new NumberedViewHolder(this, view);
               holder = playlistHolder;
               // Both the more button and the card take their color from the icon color setting
               // when the holder is created.
               Context context = (Context)this.contextOrSubtitles;
               int iconColor = AppPreferences.getInstance(context).getIconColor();
               playlistHolder.moreButton.setColorFilter(iconColor);
               int cardColor = AppPreferences.getInstance(context).getIconColor();
               playlistHolder.cardView.setCardBackgroundColor(cardColor);
            }

            return holder;
         }
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      switch (this.kind) {
         case 0:
            SettingsViewHolder settingsHolder = (SettingsViewHolder)viewHolder;
            boolean shown = this.isItemShown(position);
            View settingsItem = settingsHolder.itemView;
            // Hidden settings rows stay in the adapter but get a 0x0 size, so positions still line
            // up with the title, subtitle and icon arrays; shown rows use -1 (MATCH_PARENT) width
            // and -2 (WRAP_CONTENT) height.
            if (shown) {
               settingsItem.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            } else {
               settingsItem.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }

            String title = ((String[])this.items)[position];
            settingsHolder.title.setText(title);
            String subtitle = ((String[])this.contextOrSubtitles)[position];
            TextView subtitleView = settingsHolder.subtitle;
            // A null subtitle hides its view; setSubtitle only changes the array, so a new
            // subtitle appears when the row is bound again.
            if (subtitle == null) {
               subtitleView.setVisibility(View.GONE);
            } else {
               subtitleView.setText(subtitle);
               subtitleView.setVisibility(View.VISIBLE);
            }

            Drawable icon = ((Drawable[])this.listenerOrIcons)[position];
            ImageView iconView = settingsHolder.icon;
            if (icon == null) {
               iconView.setVisibility(View.GONE);
            } else {
               iconView.setImageDrawable(icon);
            }
            break;
         case 1:
            FolderItem folder = (FolderItem)((List)this.items).get(position);
            FolderViewHolder folderHolder = (FolderViewHolder)viewHolder;
            folderHolder.title.setText(folder.name);
            Context context = (Context)this.contextOrSubtitles;
            // Builds the count with the default locale, e.g. a count of 12 gives "12 " followed by
            // the lower-cased video string.
            String countText = String.format(Locale.getDefault(), "%d", folder.count) + " " + context.getString(R.string.video).toLowerCase();
            folderHolder.numberText.setText(countText);
            folderHolder.sizeText.setText(AppUtils.formatSize(folder.size));
            if (folder.hasRecent) {
               folderHolder.badge.setVisibility(View.VISIBLE);
            } else {
               folderHolder.badge.setVisibility(View.GONE);
            }

            if (folder.isExternal) {
               folderHolder.image.setImageResource(R.drawable.ic_folder_sd);
            } else {
               folderHolder.image.setImageResource(R.drawable.ic_folder);
            }

            folderHolder.image.setColorFilter(AppPreferences.getInstance(context).getIconColor());
            // In selection mode the menu button becomes INVISIBLE, keeping its space, and the
            // background marks whether the folder's path is a key in the map. Outside that mode
            // both are reset, which also restores holders recycled from selection mode.
            if (this.isSelectionMode()) {
               folderHolder.menuButton.setVisibility(View.INVISIBLE);
               if (((LinkedHashMap)this.selectionOrFragment).containsKey(folder.path)) {
                  folderHolder.itemView.setBackgroundResource(R.drawable.bg_item_selecter);
               } else {
                  folderHolder.itemView.setBackgroundResource(R.drawable.bg_item);
               }
            } else {
               folderHolder.itemView.setBackgroundResource(R.drawable.bg_item);
               folderHolder.menuButton.setVisibility(View.VISIBLE);
            }
            break;
         default:
            // The add button is hidden, not removed, during selection mode, so positions don't
            // shift.
            if (this.getItemViewType(position) == 1) {
               AddButtonViewHolder addHolder = (AddButtonViewHolder)viewHolder;
               View addItem = addHolder.itemView;
               if (this.isSelectionMode()) {
                  addItem.setVisibility(View.INVISIBLE);
               } else {
                  addItem.setVisibility(View.VISIBLE);
               }
            } else {
               MediaItem playlist = (MediaItem)((ArrayList)this.items).get(position);
               NumberedViewHolder playlistHolder = (NumberedViewHolder)viewHolder;
               playlistHolder.title.setText(playlist.name);
               if (this.isSelectionMode()) {
                  playlistHolder.moreButton.setVisibility(View.INVISIBLE);
                  LinkedHashMap selection = (LinkedHashMap)this.selectionOrFragment;
                  // Playlists are keyed by id in the selection map, unlike folders, which are
                  // keyed by path.
                  if (selection != null && selection.containsKey(playlist.id)) {
                     playlistHolder.itemView.setBackgroundResource(R.drawable.bg_item_selecter);
                  } else {
                     playlistHolder.itemView.setBackgroundResource(R.drawable.bg_item);
                  }
               } else {
                  playlistHolder.itemView.setBackgroundResource(R.drawable.bg_item);
                  playlistHolder.moreButton.setVisibility(View.VISIBLE);
               }

               // holder.item must be set before showPlaylistIcon and formatCounts run, because
               // both read the playlist from the holder.
               playlistHolder.item = playlist;
               long playlistId = playlist.id;
               // Ids 1 and 2 get fixed drawables; every other playlist uses a cached bitmap looked
               // up under playlistKey(id).
               if (playlistId == 1L) {
                  this.showPlaylistIcon(playlistHolder, R.drawable.ic_image_recently_added);
               } else if (playlistId == 2L) {
                  this.showPlaylistIcon(playlistHolder, R.drawable.ic_image_favorites);
               } else {
                  Bitmap bitmap = ListenerHolder.getInstance().getBitmap(ListenerHolder.playlistKey(playlistId));
                  // With no cached bitmap or a negative videoCount, a tinted placeholder is shown
                  // and a ThumbnailTask in mode 2 is started for this holder; the count text is
                  // not set on this path.
                  if (bitmap == null || playlist.videoCount < 0L) {
                     playlistHolder.image.setImageResource(R.drawable.ic_image_video);
                     Context itemContext = (Context)this.contextOrSubtitles;
                     playlistHolder.image.setColorFilter(AppPreferences.getInstance(itemContext).getBackgroundItemColor());
                     (new ThumbnailTask(itemContext, 2)).execute(new NumberedViewHolder[]{playlistHolder});
                  } else {
                     playlistHolder.image.setImageBitmap(bitmap);
                     playlistHolder.image.clearColorFilter();
                     String counts = formatCounts((Context)this.contextOrSubtitles, playlistHolder.item);
                     playlistHolder.number.setText(counts);
                  }
               }
            }
      }

   }

   /**
    * Only valid for kind 0; it writes the array alone, so the row changes only when it is bound
    * again.
    */
   public final void setSubtitle(int position, String subtitle) {
      ((String[])this.contextOrSubtitles)[position] = subtitle;
   }

   /**
    * Leaves selection mode: the map is emptied and then dropped, so isSelectionMode turns false.
    * Emptying it first also empties any reference a caller kept from getSelection. Both branches
    * do the same thing.
    */
   public final void clearSelection() {
      switch (this.kind) {
         case 1:
            LinkedHashMap folderSelection = (LinkedHashMap)this.selectionOrFragment;
            if (folderSelection != null) {
               folderSelection.clear();
               this.selectionOrFragment = null;
            }
            break;
         default:
            LinkedHashMap selection = (LinkedHashMap)this.selectionOrFragment;
            if (selection != null) {
               selection.clear();
               this.selectionOrFragment = null;
            }
      }

   }

   /**
    * Enters selection mode with an empty LinkedHashMap, which keeps entries in insertion order; an
    * existing map is kept, so repeated calls don't lose chosen items.
    */
   public final void ensureSelection() {
      switch (this.kind) {
         case 1:
            if ((LinkedHashMap)this.selectionOrFragment == null) {
               this.selectionOrFragment = new LinkedHashMap();
            }
            break;
         default:
            if ((LinkedHashMap)this.selectionOrFragment == null) {
               this.selectionOrFragment = new LinkedHashMap();
            }
      }

   }

   /**
    * Returns the live map, not a copy, or null outside selection mode.
    */
   public final LinkedHashMap getSelection() {
      switch (this.kind) {
         case 1:
            return (LinkedHashMap)this.selectionOrFragment;
         default:
            return (LinkedHashMap)this.selectionOrFragment;
      }
   }

   /**
    * Selection mode is nothing more than a non-null map in selectionOrFragment.
    */
   public final boolean isSelectionMode() {
      boolean selecting = false;
      switch (this.kind) {
         case 1:
            if ((LinkedHashMap)this.selectionOrFragment != null) {
               selecting = true;
            }
            break;
         default:
            if ((LinkedHashMap)this.selectionOrFragment != null) {
               selecting = true;
            }
      }

      return selecting;
   }

   /**
    * Shows a fixed drawable tinted with the background item color, then writes the counts when
    * both are non-negative; if either is negative, a ThumbnailTask in mode 2 is started for the
    * holder instead.
    */
   public final void showPlaylistIcon(NumberedViewHolder holder, int iconRes) {
      ImageView image = holder.image;
      image.setImageResource(iconRes);
      Context context = (Context)this.contextOrSubtitles;
      image.setColorFilter(AppPreferences.getInstance(context).getBackgroundItemColor());
      MediaItem playlist = holder.item;
      if (playlist.videoCount >= 0L && playlist.songCount >= 0) {
         String counts = formatCounts(context, playlist);
         holder.number.setText(counts);
      } else {
         (new ThumbnailTask(context, 2)).execute(new NumberedViewHolder[]{holder});
      }
   }

   // Settings rows are only shown when the player supports the matching commands.
   public final boolean isItemShown(int position) {
      // A fragment with no player hides every row. Row 0 needs command 13, row 1 needs both 30 and
      // 29, and every later row is always shown.
      SettingsFragment fragment = (SettingsFragment)this.selectionOrFragment;
      g2_2 player = fragment.player;
      if (player == null) {
         return false;
      }

      if (position != 0) {
         if (position != 1) {
            return true;
         }

         return ((BaseMediaPlayer)fragment.player).isCommandAvailable(30) && ((BaseMediaPlayer)((SettingsFragment)this.selectionOrFragment).player).isCommandAvailable(29);
      }

      return ((BaseMediaPlayer)fragment.player).isCommandAvailable(13);
   }

   /**
    * Needs selection mode (call ensureSelection first), because the map is used without a null
    * check. It toggles the entry keyed by folder path (kind 1) or playlist id (kind 2), then sends
    * "selected/total" to the listener's onLanguageSelected; e.g. 3 chosen from 10 items gives
    * "3/10".
    */
   public final void toggleSelection(int position) {
      switch (this.kind) {
         case 1:
            FolderItem folder = (FolderItem)((List)this.items).get(position);
            if (((LinkedHashMap)this.selectionOrFragment).containsKey(folder.path)) {
               ((LinkedHashMap)this.selectionOrFragment).remove(folder.path);
            } else {
               ((LinkedHashMap)this.selectionOrFragment).put(folder.path, folder);
            }

            String folderCount = String.format(Locale.getDefault(), "%d/%d", ((LinkedHashMap)this.selectionOrFragment).size(), ((List)this.items).size());
            ((ItemActionListener)this.listenerOrIcons).onLanguageSelected(folderCount);
            break;
         default:
            MediaItem playlist = (MediaItem)((ArrayList)this.items).get(position);
            if (((LinkedHashMap)this.selectionOrFragment).containsKey(playlist.id)) {
               ((LinkedHashMap)this.selectionOrFragment).remove(playlist.id);
            } else {
               ((LinkedHashMap)this.selectionOrFragment).put(playlist.id, playlist);
            }

            String playlistCount = String.format(Locale.getDefault(), "%d/%d", ((LinkedHashMap)this.selectionOrFragment).size(), ((ArrayList)this.items).size());
            ((ItemActionListener)this.listenerOrIcons).onLanguageSelected(playlistCount);
      }

   }
}
