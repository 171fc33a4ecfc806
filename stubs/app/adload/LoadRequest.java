// Stand-in for the Mobile Ads AdRequest, built from its builder.
package app.adload;

import builder.RequestBuilder;

public class LoadRequest {
    public LoadRequest(RequestBuilder builder) {
    }
}
