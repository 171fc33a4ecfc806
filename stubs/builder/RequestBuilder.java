// Stand-in for the Mobile Ads AdRequest.Builder.
package builder;

public class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
