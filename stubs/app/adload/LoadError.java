// Stand-in for the Mobile Ads LoadAdError: here always "no fill" (code 3), as no ad is available.
package app.adload;

public class LoadError {
}
