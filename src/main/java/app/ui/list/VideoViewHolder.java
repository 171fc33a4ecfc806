/*
 * Holds the views of one video or song row, sets up its progress bar as a thin read-only strip,
 * and wires taps and long presses to listeners that reach VideoAdapter through the adapter field.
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

import app.model.MediaItem2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a video or music item.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
	public static final int ITEM_TYPE = 0;
	public final CardView cardView;
	public final TextView title;
	public final TextView duration;
	public final TextView sizeDate;
	public final TextView newBadge;
	public final ImageView image;
	public final ImageButton menuButton;
	public final SeekBar progressBar;
	public final VideoAdapter adapter;
	public Bitmap thumbnail;
	/** Item the pending thumbnail load was started for. */
	public MediaItem2 boundItem;

	public VideoViewHolder(VideoAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		cardView = itemView.findViewById(R.id.cardViewImage);
		newBadge = itemView.findViewById(R.id.new_added);
		title = itemView.findViewById(R.id.title);
		image = itemView.findViewById(R.id.image);
		menuButton = itemView.findViewById(R.id.button_other);
		duration = itemView.findViewById(R.id.duration);
		sizeDate = itemView.findViewById(R.id.size_date);
		progressBar = itemView.findViewById(R.id.seekBar);

		// Disabled with no thumb, the bar cannot be dragged and serves only as a progress display.
		progressBar.setHeightProgress(2f);
		progressBar.setAlphaBackground(255);
		progressBar.setShowThumB(false);
		progressBar.setEnabled(false);
		progressBar.setSizeThumb(8f);
		progressBar.setRadius(0);

		// Row taps use ActionClickListener code 0 and the menu button code 1; long press code 3
		// selects the VideoAdapter branch of LongClickListener, which enters selection mode.
		itemView.setOnClickListener(new ActionClickListener(this, 0));
		menuButton.setOnClickListener(new ActionClickListener(this, 1));
		itemView.setOnLongClickListener(new LongClickListener(this, 3));
	}

}
