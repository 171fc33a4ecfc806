/*
 * Holds the views of one folder row and wires its input: a row tap goes to FolderMenuClickListener
 * with action 0, the menu button to the same class with action 1, and a long press to
 * LongClickListener with action 0. All three reach the MediaListAdapter passed in as
 * selectionTracker, which decides between toggling selection and reporting the tap to its
 * listener.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import app.tracks.MediaListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
	public final MediaListAdapter selectionTracker;
	public final TextView title;
	public final TextView badge;
	public final TextView sizeText;
	public final TextView numberText;
	public final ImageView image;
	public final ImageButton menuButton;

	public FolderViewHolder(MediaListAdapter selectionTracker, View itemView) {
		super(itemView);
		this.selectionTracker = selectionTracker;

		badge = itemView.findViewById(R.id.new_added);
		title = itemView.findViewById(R.id.text_title);
		image = itemView.findViewById(R.id.image_view);
		menuButton = itemView.findViewById(R.id.button_other);
		numberText = itemView.findViewById(R.id.text_number);
		sizeText = itemView.findViewById(R.id.text_size);

		itemView.setOnClickListener(new FolderMenuClickListener(this, 0));
		menuButton.setOnClickListener(new FolderMenuClickListener(this, 1));
		itemView.setOnLongClickListener(new LongClickListener(this, 0));
	}

}
