// Stand-in for ExoPlayer's StatsDataSource: wraps a source and keeps what it opened and read.
package app.upstream;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    public final DataSource upstream;
    public Uri lastOpenedUri = Uri.EMPTY;
    public long bytesRead;

    public StatsDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    public Map<String, List<String>> getLastResponseHeaders() {
        return Collections.emptyMap();
    }
}
