// Stand-in for the Crashlytics custom-keys map (misnamed BufferPool): holds no keys;
// nothing leaves the process.
package app.buffer;

public class BufferPool {
    public BufferPool(int maxEntryLength) {
    }
}
