// Stand-in for ExoPlayer's ParsingLoadable.Parser (also parsers.ResponseParser): turns a loaded
// stream into a manifest or playlist.
package upstream;

import android.net.Uri;

import java.io.IOException;

public interface ResponseParser {
    Object parseXml(Uri uri, SourceInputStream stream) throws IOException;
}
