// Stand-in for ExoPlayer's StatsDataSource: what it opened and read (nothing).
package app.upstream;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    public Uri lastOpenedUri = Uri.EMPTY;
    public long bytesRead;

    public StatsDataSource(DataSource upstream) {
    }

    public Map<String, List<String>> getLastResponseHeaders() {
        return Collections.emptyMap();
    }
}
