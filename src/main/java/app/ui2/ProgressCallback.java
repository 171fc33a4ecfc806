/*
 * Listener for a progress value and for changes to its minimum and maximum.
 */
package app.ui2;

public interface ProgressCallback {
  void onProgressChanged(int progress);
  void onMinChanged(int min);
  void onMaxChanged(int max);
}
