/*
 * Holds the views of one playlist row, styles its progress bar as a thin read-only strip, and
 * wires every control to a listener that reaches PlaylistAdapter through the adapter field.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.SeekBar;

import app.model.MediaRecord;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a playlist entry.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
	public static final int ITEM_TYPE = 0;
	public final CardView cardView;
	public final TextView title;
	public final TextView duration;
	public final TextView newBadge;
	public final ImageView image;
	public final ImageButton menuButton;
	public final ImageButton removeButton;
	public final ImageButton moveButton;
	public final SeekBar progressBar;
	public final PlaylistAdapter adapter;
	public Bitmap thumbnail;
	/** Item the pending thumbnail load was started for. */
	public MediaRecord boundItem;

	public PlaylistViewHolder(PlaylistAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		removeButton = itemView.findViewById(R.id.button_remove);
		moveButton = itemView.findViewById(R.id.button_move);
		cardView = itemView.findViewById(R.id.cardViewImage);
		newBadge = itemView.findViewById(R.id.new_added);
		title = itemView.findViewById(R.id.title);
		image = itemView.findViewById(R.id.image);
		menuButton = itemView.findViewById(R.id.button_other);
		duration = itemView.findViewById(R.id.duration);
		TextView sizeDate = itemView.findViewById(R.id.size_date);
		progressBar = itemView.findViewById(R.id.seekBar);

		// Disabled with its thumb hidden, the bar only displays progress and cannot be dragged.
		progressBar.setHeightProgress(2f);
		progressBar.setAlphaBackground(255);
		progressBar.setShowThumB(false);
		progressBar.setEnabled(false);
		progressBar.setSizeThumb(8f);
		progressBar.setRadius(0);

		// Action codes map to VideoButtonClickListener branches: 0 remove sends onPageChanged, 1
		// row tap toggles selection or sends onSortChanged, 2 menu sends onItemClicked; long press
		// code 4 falls to the playlist branch of LongClickListener.
		removeButton.setOnClickListener(new VideoButtonClickListener(this, 0));
		itemView.setOnClickListener(new VideoButtonClickListener(this, 1));
		menuButton.setOnClickListener(new VideoButtonClickListener(this, 2));
		itemView.setOnLongClickListener(new LongClickListener(this, 4));
	}

}
