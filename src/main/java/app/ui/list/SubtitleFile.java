package app.ui.list;

/**
 * One online subtitle search result: the OpenSubtitles file id, its file name and its language
 * code.
 */
public final class SubtitleFile {
    public final int fileId;
    public final String fileName;
    public final String languageCode;

    public SubtitleFile(int fileId, String fileName, String languageCode) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.languageCode = languageCode;
    }
}
