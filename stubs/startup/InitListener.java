// Stand-in for the Mobile Ads OnInitializationCompleteListener; nothing is initialised.
package startup;

public class InitListener {
}
