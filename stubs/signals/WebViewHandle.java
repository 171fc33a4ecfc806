// Stand-in for the Mobile Ads SDK signal web view (type only).
package signals;

public class WebViewHandle {
}
