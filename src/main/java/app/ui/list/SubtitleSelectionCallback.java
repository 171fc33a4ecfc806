package app.ui.list;

/**
 * Told which online search result (a row of SubtitleAdapter) the user picked.
 */
public interface SubtitleSelectionCallback {
    void onSubtitleSelected(SubtitleFile item);
}
