// Stand-in for ExoPlayer's SmoothStreaming manifest parser: the stand-in engine plays local files
// only, so it reads the document through and gives an empty manifest.
package streaming;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ManifestElementParser {
    public ManifestElementParser(String baseUri) {
    }

    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Skipped.
        }
        return new StreamingManifest();
    }
}
