/*
 * Drives premium, the rating prompt and ads through the real activities. It checks that premium
 * stays off unless a purchase is reported and that no ad is obtained. Premium tests open
 * PremiumActivity from the menu handler and follow the broadcast receiver it registers. Rating
 * tests close the mini controller and steer the prompt through the dates and counts in its own
 * preferences file. Ad tests start the app-open and rewarded loads and then inspect the managers'
 * fields.
 */
package com.cytatia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import app.adsruntime.AdsClient;
import app.adsruntime.AdsRuntime;
import app.callbacks.ActivityDefaultListener;
import app.core.AppOpenManager;
import app.core.AppPreferences;
import app.dialog.MiniControllerFragment;
import app.premium.billing.BillingFlowLauncher;
import app.premium.billing.FileCleanupHost;
import app.rating.RatingDialog;
import app.rating.RatingStore;
import app.results.BillingResult;
import callbacks.PurchaseCallback;
import com.cytatia.versionpremium.PremiumActivity;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityTheme;
import com.cytatia.videoplayer.activity.MyApplication;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import registry.ServiceRegistry;

/** Buying or restoring premium, rating the app, ads and consent: premium stays unpaid, no ad is shown. */
@RunWith(RobolectricTestRunner.class)
public class PremiumRatingAdsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        TestHost.media(SampleMedia.folder(folder.getRoot()));
    }

    private static ActivityDefault main() {
        return Robolectric.buildActivity(ActivityDefault.class).setup().get();
    }

    /** The premium menu item's handler (the item itself is removed while isEnabledByDefault() holds), then the screen it opens. */
    private static PremiumActivity openPremium(ActivityDefault main) throws InterruptedException {
        // Robolectric records the started activity, so its class is checked and the screen is
        // built from the recorded intent. The idle lets its start-up work finish.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.item_premium_version));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        TestHost.idle(200);
        return premium;
    }

    private static int premiumReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Counts receivers by the action in their filter, so the tests can see a receiver come
            // and go.
            count += wrapper.getIntentFilter().hasAction("library.action.update.PREMIUM") ? 1 : 0;
        }
        return count;
    }

    private static boolean premiumWritten(ActivityDefault main) {
        // Reads the stored flag directly and falls back to false when it was never written.
        return AppPreferences.getInstance(main).prefs.getBoolean("app_premium", false);
    }

    @Test
    public void premiumScreenBuyAndRestoreStayUnpaidAndItsUpdateReachesTheDialog() throws Exception {
        ActivityDefault main = main();
        PremiumActivity premium = openPremium(main);
        assertEquals("PREMIUM_PRODUCT_ID", premium.getIntent().getStringExtra("product_id"));
        // Opening the screen leaves one receiver for the premium update action.
        assertEquals(1, premiumReceivers());

        premium.buyButton.performClick();
        TestHost.idle(200);
        premium.restorePurchasesButton.performClick();
        TestHost.idle(200);

        // Restore finds nothing and says so in a toast, leaving the screen ready to buy.
        assertEquals(premium.getString(R.string.cytatia_library_version_premium_restore_no_premium_found_to_restore),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, premium.progressBar.getVisibility());
        assertEquals(View.VISIBLE, premium.buyButton.getVisibility());
        assertFalse(premium.billingManager.a);
        assertFalse(FileCleanupHost.premiumUnlocked);

        // After the update broadcast the receiver is gone, and the premium flag is still
        // unwritten.
        premium.sendPremiumUpdate();
        TestHost.idle(100);
        assertEquals("the dialog's receiver (kind 17) took the update and let go", 0, premiumReceivers());
        assertFalse(premiumWritten(main));
    }

    @Test
    public void onlyAPurchaseTheStoreReportsMarksPremium() throws Exception {
        ActivityDefault main = main();
        PremiumActivity premium = openPremium(main);
        // The test plays the store reporting an owned purchase; the billing stand-in never does.
        new BillingFlowLauncher(premium.billingManager).onConnected(new BillingResult(0));
        TestHost.idle(200);

        // A reported owned purchase unlocks premium, hides the buy button, drops the receiver and
        // writes app_premium.
        assertTrue(FileCleanupHost.premiumUnlocked);
        assertEquals(View.GONE, premium.buyButton.getVisibility());
        assertEquals(0, premiumReceivers());
        assertTrue(premiumWritten(main));
        assertTrue("the gate stays as given", AppPreferences.getInstance(main).isEnabledByDefault());
    }

    private static SharedPreferences rating(ActivityDefault main) {
        return main.getSharedPreferences("com.cytatia.library.review.rating", 0);
    }

    /** Closes the mini controller as the user does; a new process each time when fresh is set. */
    private static RatingDialog closeMiniController(ActivityDefault main, boolean fresh) throws InterruptedException {
        if (fresh) {
            // Any earlier close in the same run leaves this static set and the prompt off.
            // Clearing it gives this close the state of a new run.
            RatingStore.quotaReached = false;
        }
        // Clearing the shadow's record means getLatestDialog can only return a dialog this close
        // opened.
        ShadowDialog.reset();
        MiniControllerFragment controller = (MiniControllerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_mini_controller);
        controller.cancelButton.performClick();
        TestHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof RatingDialog && dialog.isShowing() ? (RatingDialog) dialog : null;
    }

    private static ActivityDefault mainWithMiniController() {
        // Written before the activity is built, so the activity starts with play_video_lock off.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).edit().putBoolean("play_video_lock", false).apply();
        return main();
    }

    @Test
    public void ratingPromptFiveStarsOpensTheStoreFewerOpenFeedback() throws Exception {
        ActivityDefault main = mainWithMiniController();
        // A due time of 1 ms after the epoch is long past, so the prompt is due.
        rating(main).edit().putLong("day_show_review", 1L).apply();

        RatingDialog dialog = closeMiniController(main, true);
        assertNotNull(dialog);
        // Star 4 followed by rate leads to the store intent and closes the dialog, and is_quota is
        // then set.
        dialog.findViewById(R.id.image_star_4).performClick();
        dialog.rateButton.performClick();
        dialog.rateButton.performClick();
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(rating(main).getBoolean("is_quota", false));

        // Clearing is_quota brings the prompt back for the low-rating path.
        rating(main).edit().putBoolean("is_quota", false).apply();
        dialog = closeMiniController(main, true);
        // A lower star leads to the feedback form, whose submit stays disabled until a reason is
        // ticked.
        dialog.findViewById(R.id.image_star_2).performClick();
        dialog.rateButton.performClick();
        assertFalse("submit waits for a box", dialog.rateButton.isEnabled());
        dialog.findViewById(R.id.checkbox_many_ads).performClick();
        dialog.rateButton.performClick();
        // The idle gives sending time to finish before the close is checked.
        TestHost.idle(600);
        assertFalse("feedback sent, the form closes", dialog.isShowing());
    }

    @Test
    public void ratingPromptKeepsItsDayAndCountLimits() throws Exception {
        ActivityDefault main = mainWithMiniController();
        long before = System.currentTimeMillis();
        assertNull("the first close only schedules", closeMiniController(main, true));
        long due = rating(main).getLong("day_show_review", -1);
        // The first close sets day_show_review one DAY after the current time. It must therefore
        // lie between before plus DAY and now plus DAY.
        assertTrue(due >= before + DAY && due <= System.currentTimeMillis() + DAY);

        rating(main).edit().putLong("day_show_review", 1L).apply();
        // With fresh false the static keeps the value left by the previous close, so the prompt
        // stays hidden even though the date is due.
        assertNull("once per process", closeMiniController(main, false));
        rating(main).edit().putLong("day_show_review", System.currentTimeMillis() + DAY).apply();
        assertNull("not before the day", closeMiniController(main, true));

        // Five showings, each dismissed: times_show counts up from 1 to 5, and each cancel moves
        // the date past now. After the fifth, is_quota is set, and even a due date no longer
        // brings the prompt.
        for (int shown = 1; shown <= 5; shown++) {
            rating(main).edit().putLong("day_show_review", 1L).apply();
            RatingDialog dialog = closeMiniController(main, true);
            assertNotNull("shown " + shown, dialog);
            dialog.cancelButton.performClick();
            assertEquals(shown, rating(main).getInt("times_show", 0));
            assertTrue("a dismissal puts the next show a day later", rating(main).getLong("day_show_review", 0) > System.currentTimeMillis());
        }
        assertTrue(rating(main).getBoolean("is_quota", false));
        rating(main).edit().putLong("day_show_review", 1L).apply();
        assertNull("quota reached: never again", closeMiniController(main, true));
    }

    @Test
    public void consentThenAppOpenAdLoadShowsNoAd() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppOpenManager ads = app.appOpenManager;
        ActivityDefault main = main();
        // AppOpenManager keeps the foreground activity, here main right after setup.
        assertEquals("the manager follows the foreground screen", main, ads.currentActivity);

        // ActivityDefault.onCreate's consent update (skipped while premium): its success step.
        new PurchaseCallback(ServiceRegistry.getInstance(main), main, new ActivityDefaultListener(main), 5).onConsentInfoUpdateSuccess();
        // The consent success step called above starts the app-open load, which brings up the ads
        // runtime muted.
        assertTrue("the app-open load started the ads runtime, muted", ((AdsClient) AdsRuntime.getInstance().client).appMuted);
        TestHost.idle(100);
        // No ad arrives, so nothing is showing and appOpenAd stays null.
        assertFalse(ads.isShowingAd);
        assertFalse("no ad", ads.isAdAvailable());
        assertNull(ads.appOpenAd);
    }

    @Test
    public void themeScreenRewardedAdLoadFindsNoAd() throws Exception {
        ActivityTheme theme = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        // What onCreate does when not premium.
        theme.loadAds();
        // The idle lets the rewarded load finish before adLoader is read.
        TestHost.idle(100);
        assertNull("without an ad the unlock offer is the premium screen only", theme.adLoader);
    }
}
