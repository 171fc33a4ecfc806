package app.core;

/**
 * Receiver of SubtitleDownloader's results (search list, downloaded file); the online subtitle
 * search dialog implements it and the callers cast back to SubtitleSearchDialog.
 */
public interface SubtitleLanguageCallback {
}
