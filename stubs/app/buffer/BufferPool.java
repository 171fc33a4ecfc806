// Stand-in for the Crashlytics custom-keys map (misnamed BufferPool): holds at most maxEntryLength
// characters per entry; nothing leaves the process.
package app.buffer;

public class BufferPool {
    public final int maxEntryLength;

    public BufferPool(int maxEntryLength) {
        this.maxEntryLength = maxEntryLength;
    }
}
