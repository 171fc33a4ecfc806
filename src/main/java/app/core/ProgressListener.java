/*
 * Reports progress as a current count out of a total, then completion.
 */
package app.core;

public interface ProgressListener {
    void onProgress(int current, int total);
    void onComplete();
}
