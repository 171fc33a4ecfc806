// Stand-in for ExoPlayer's DataSourceInputStream: the stand-in sources hold no data, so the stream is
// empty and nothing leaves the process.
package app.upstream;

import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    public DataSourceInputStream(StatsDataSource dataSource, DataSpec dataSpec) {
        dataSource.lastOpenedUri = dataSpec.uri;
    }

    @Override
    public int read() {
        return -1;
    }
}
