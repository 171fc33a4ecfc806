// Stand-in for ExoPlayer's HttpDataSource.Factory (also app.upstream.DrmCallbackHost).
package app.upstream;

public interface DataSourceFactory {
    DataSource createDataSource();
}
