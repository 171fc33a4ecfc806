// Stand-in for ExoPlayer's HlsMultivariantPlaylist: its variants.
package app.media;

import java.util.Collections;
import java.util.List;

/**
 * Only the variant list is kept, unlike ExoPlayer's class, which also holds renditions and tags.
 */
public final class ThemeClickListener {
    public static final ThemeClickListener EMPTY = new ThemeClickListener(Collections.emptyList());

    public final List variants;

    public ThemeClickListener(List variants) {
        this.variants = variants;
    }
}
