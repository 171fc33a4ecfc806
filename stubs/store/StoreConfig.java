// Stand-in for the Google datatransport EventStoreConfig; no event is ever stored or sent.
package store;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();

    private StoreConfig() {
    }
}
