/*
 * Unit tests for the Mintegral plug-in under Robolectric, with both handlers on the main looper,
 * so one idle() runs all queued plug-in work and callbacks. Each test gets a new record, activity
 * and deps. SDK calls are checked through log lines under the MBridgeSDK tag. SDK callbacks are
 * driven directly by casting plug-ins to the Mintegral listener interfaces they implement.
 */
package by.pellevan.med.plugins.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import by.pellevan.med.LineItem;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.async.Future;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginPrivacy;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.RewardedPlugin;
import by.pellevan.med.plugins.RtbToken;
import by.pellevan.med.view.AdViewContainer;

import com.google.gson.JsonObject;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.RewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralPluginTest {
    /**
     * Field initializers run for each test instance. MintegralRtbRewarded's static storage
     * survives between tests, but it is keyed by LineItem identity, so new items from lineItem()
     * never match earlier entries.
     */
    private final PluginReg.Record _record = MintegralPlugin.register();
    private final Recorder _recorder = new Recorder();
    private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PluginDeps _deps = deps(_activity);

    private static PluginDeps deps(Activity activity) {
        // Both handlers are the main one, so nothing runs on another thread and one main-looper
        // idle settles everything.
        Handler main = new Handler(Looper.getMainLooper());
        return new PluginDeps(main, main,
                new PluginDeps.ContextReference(RuntimeEnvironment.getApplication(), activity),
                new PluginPrivacy(), new PluginDeps.PluginLog());
    }

    /**
     * Placement and unit ids are always set, so the tests vary only the adm.
     */
    private static LineItem lineItem(String adm) {
        JsonObject extra = new JsonObject();
        extra.addProperty(MintegralPlugin.PlacementIDKey, "placement");
        extra.addProperty(MintegralPlugin.AdUnitIDKey, "unit");
        return new LineItem(extra, adm);
    }

    private AdViewContainer showContainer() {
        AdViewContainer container = new AdViewContainer(_activity);
        // The container is attached to the activity so that it gets laid out; showAd's layout
        // callback, and with it bannerShown, depends on that.
        _activity.setContentView(container);
        return container;
    }

    /**
     * Idles the main looper, then drains the events collected so far.
     */
    private List<String> idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return _recorder.take();
    }

    @Test
    public void registerCarriesPluginConfig() {
        assertEquals(PluginNetwork.Mintegral, _record.config.network);
        // These are exact values, so any change to the reported plug-in or SDK version has to be
        // mirrored here.
        assertEquals(2020051800, _record.config.version);
        assertEquals("15.5.11", _record.config.sdkVersion);
    }

    @Test
    public void initStartsSdkAfterConsentAndPassesLaterConsent() {
        JsonObject config = new JsonObject();
        config.addProperty("appId", "app");
        _record.init.create(_deps).init(config, _recorder);
        // Consent is set after init, so the SDK log must show the initial "consent 0" before init
        // and the later "consent 1" after it.
        _deps.privacy.setConsent(true);

        assertEquals(List.of("onInitialized"), _recorder.take());
        List<String> sdk = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MBridgeSDK")) {
            // Normalises the logged init line to "init app" while still requiring appId=app inside
            // the braces; the rest of that line is not compared.
            sdk.add(item.msg.replaceAll("init \\{.*appId=app.*\\}", "init app"));
        }
        assertEquals(List.of("consent 0", "init app", "consent 1"), sdk);
    }

    @Test
    public void initWithoutAppIdFails() {
        JsonObject config = new JsonObject();
        // The same config object is used twice, first without appId and then with an empty one,
        // and both calls must fail with the same error.
        _record.init.create(_deps).init(config, _recorder);
        config.addProperty("appId", "");
        _record.init.create(_deps).init(config, _recorder);

        String error = "onError -100 Mintegral appId is empty";
        assertEquals(List.of(error, error), _recorder.take());
        // An empty MBridgeSDK log shows that a failed init makes no SDK call, not even the consent
        // one.
        assertEquals(List.of(), ShadowLog.getLogsForTag("MBridgeSDK"));
    }

    @Test
    public void regularBannerShowsLaidOutViewAndReportsClicks() {
        AdViewContainer container = showContainer();
        BannerPlugin banner = _record.banner.create(lineItem(null), _deps);

        banner.fetch(_recorder);
        // The fetch completes through the main looper, so itemReady appears only after idle().
        assertEquals(List.of("itemReady"), idle());
        banner.show(container, _recorder);
        assertEquals(List.of("bannerShown 320x50"), idle());
        // The click before destroy() is reported and the one after it is not, so exactly one
        // bannerClicked is recorded.
        container.getChildAt(0).performClick();
        banner.destroy();
        container.getChildAt(0).performClick();
        assertEquals(List.of("bannerClicked"), _recorder.take());
    }

    @Test
    public void storedBannerMakesLaterInstanceReadyAtOnceAndIsShownOnce() {
        AdViewContainer container = showContainer();
        LineItem lineItem = lineItem(null);
        BannerPlugin loader = _record.banner.create(lineItem, _deps);
        loader.fetch(_recorder);
        // After destroy() the loader's ad stays in storage for this line item, so a new instance
        // for the same item can use it.
        idle();
        loader.destroy();

        BannerPlugin later = _record.banner.create(lineItem, _deps);
        later.fetch(_recorder);
        // There is no idle here: with an ad already stored, fetch reports itemReady at once.
        assertEquals(List.of("itemReady"), _recorder.take());
        later.show(container, _recorder);
        // A third instance that never fetched has no banner and fails. bannerShown waits for the
        // layout pass, which is why that failure is listed first.
        _record.banner.create(lineItem, _deps).show(container, _recorder);
        assertEquals(List.of("bannerShowFailed -888 Mintegral banner is null", "bannerShown 320x50"), idle());
        container.getChildAt(0).performClick();
        assertEquals(List.of("bannerClicked"), _recorder.take());
    }

    @Test
    public void rtbBannerLoadsEachFetchFromAdm() {
        AdViewContainer container = showContainer();
        LineItem lineItem = lineItem("adm");
        BannerPlugin first = _record.rtbBanner.create(lineItem, _deps);
        first.fetch(_recorder);
        BannerPlugin second = _record.rtbBanner.create(lineItem, _deps);
        second.fetch(_recorder);
        // An empty adm still makes an RTB line item but gives no fill, while each "adm" fetch
        // loads on its own and becomes ready.
        _record.rtbBanner.create(lineItem(""), _deps).fetch(_recorder);
        assertEquals(List.of("itemReady", "itemReady", "itemNoFill"), idle());

        first.show(container, _recorder);
        idle();
        View shown = container.getChildAt(0);
        second.show(container, _recorder);
        assertEquals(List.of("bannerShown 320x50"), idle());
        // The second show replaces the first one's view, which shows that each RTB fetch made its
        // own ad view.
        assertNotEquals(shown, container.getChildAt(0));
    }

    @Test
    public void bannerFetchWithoutActivityIsNoFill() {
        // deps(null) wraps a null activity, and a regular banner without an activity reports no
        // fill rather than a failure.
        _record.banner.create(lineItem(null), deps(null)).fetch(_recorder);
        assertEquals(List.of("itemNoFill"), idle());
    }

    @Test
    public void fetchWithMissingExtraFails() {
        LineItem lineItem = new LineItem(new JsonObject(), null);
        _record.banner.create(lineItem, _deps).fetch(_recorder);
        _record.interstitial.create(lineItem, _deps).fetch(_recorder);
        _record.rewarded.create(lineItem, _deps).fetch(_recorder);
        // Empty extras lack the placement and unit ids. All three regular formats report this code
        // with a NullPointerException message, and only that prefix is compared.
        String error = "itemFailed -100 java.lang.NullPointerException";
        List<String> events = idle();
        assertEquals(3, events.size());
        for (String event : events) {
            assertEquals(error, event.substring(0, error.length()));
        }
    }

    @Test
    public void regularInterstitialShowsAndReportsClicks() {
        InterstitialPlugin interstitial = _record.interstitial.create(lineItem(null), _deps);
        interstitial.fetch(_recorder);
        assertEquals(List.of("itemReady"), idle());
        interstitial.show(_recorder);
        assertEquals(List.of("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed"), idle());
        ((InterstitialVideoListener) interstitial).onVideoAdClicked("placement", "unit");
        assertEquals(List.of("interstitialClicked"), _recorder.take());
    }

    @Test
    public void rtbInterstitialLoadsFromAdm() {
        InterstitialPlugin interstitial = _record.rtbInterstitial.create(lineItem("adm"), _deps);
        interstitial.fetch(_recorder);
        _record.rtbInterstitial.create(lineItem(""), _deps).fetch(_recorder);
        assertEquals(List.of("itemReady", "itemNoFill"), idle());
        interstitial.show(_recorder);
        assertEquals(List.of("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed"), idle());
    }

    @Test
    public void regularRewardedShowsRewardsAndReportsClicks() {
        RewardedPlugin rewarded = _record.rewarded.create(lineItem(null), _deps);
        rewarded.fetch(_recorder);
        assertEquals(List.of("itemReady"), idle());
        rewarded.show(_recorder);
        assertEquals(List.of("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed"), idle());
        ((RewardVideoListener) rewarded).onVideoAdClicked("placement", "unit");
        assertEquals(List.of("rewardedClicked"), _recorder.take());
    }

    @Test
    public void rtbRewardedLoadsFromAdmAndRewards() {
        RewardedPlugin rewarded = _record.rtbRewarded.create(lineItem("adm"), _deps);
        rewarded.fetch(_recorder);
        _record.rtbRewarded.create(lineItem(""), _deps).fetch(_recorder);
        assertEquals(List.of("itemReady", "itemNoFill"), idle());
        rewarded.show(_recorder);
        assertEquals(List.of("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed"), idle());
        // After a completed show the bid is no longer ready, so a second show on the same plug-in
        // fails with the not-ready message.
        rewarded.show(_recorder);
        assertEquals(List.of("rewardedShowFailed -888 Mintegral rtb rewarded is not ready"), idle());
    }

    @Test
    public void showFailuresReachShowListeners() {
        InterstitialPlugin interstitial = _record.interstitial.create(lineItem(null), _deps);
        // Showing without a fetch leaves each format's ad null, giving the failure that carries
        // the format's name.
        interstitial.show(_recorder);
        _record.rtbInterstitial.create(lineItem("adm"), _deps).show(_recorder);
        RewardedPlugin rewarded = _record.rewarded.create(lineItem(null), _deps);
        rewarded.show(_recorder);
        assertEquals(List.of("interstitialShowFailed -888 Mintegral interstitial is null",
                "interstitialShowFailed -888 Mintegral rtb interstitial is null",
                "rewardedShowFailed -888 Mintegral rewarded is null"), idle());
        ((InterstitialVideoListener) interstitial).onShowFail("failed");
        ((RewardVideoListener) rewarded).onShowFail("failed");
        assertEquals(List.of("interstitialShowFailed 1 failed", "rewardedShowFailed 1 failed"), _recorder.take());
    }

    @Test
    public void loadFailuresReachFetchListenersAsNoFillOrCode() {
        Recorder banner = new Recorder();
        Recorder interstitial = new Recorder();
        Recorder rewarded = new Recorder();
        BannerPlugin bannerPlugin = _record.banner.create(lineItem(null), _deps);
        bannerPlugin.fetch(banner);
        InterstitialPlugin interstitialPlugin = _record.interstitial.create(lineItem(null), _deps);
        interstitialPlugin.fetch(interstitial);
        RewardedPlugin rewardedPlugin = _record.rewarded.create(lineItem(null), _deps);
        rewardedPlugin.fetch(rewarded);
        idle();
        // idle() drains only the shared _recorder, so each local Recorder still starts with its
        // own fetch's itemReady.
        for (String message : new String[] {"x EXCEPTION_RETURN_EMPTY", "EXCEPTION_SERVICE_REQUEST_OS_VERSION_REQUIRED",
                "EXCEPTION_SERVICE_REQUEST_COUNTRY_CODE_REQUIRED", "Current unit is loading!",
                "Current unit is loading!!", "v3 is timeout", "a Network error", "v3 is timeout!"}) {
            ((BannerAdListener) bannerPlugin).onLoadFailed(message);
            ((InterstitialVideoListener) interstitialPlugin).onVideoLoadFail(message);
            ((RewardVideoListener) rewardedPlugin).onVideoLoadFail(message);
        }
        // The first four messages become no fill on every format, even with the "x " prefix. The
        // exact ending matters: "Current unit is loading!" is no fill, but one more "!" gives code
        // 100. "v3 is timeout" and "a Network error" give code 4, except on banners, which always
        // give 100.
        List<String> noFill = List.of("itemReady", "itemNoFill", "itemNoFill", "itemNoFill", "itemNoFill");
        List<String> mapped = new ArrayList<>(noFill);
        mapped.addAll(List.of("itemFailed 100 Current unit is loading!!", "itemFailed 4 v3 is timeout",
                "itemFailed 4 a Network error", "itemFailed 100 v3 is timeout!"));
        assertEquals(mapped, interstitial.events);
        assertEquals(mapped, rewarded.events);
        List<String> always100 = new ArrayList<>(noFill);
        always100.addAll(List.of("itemFailed 100 Current unit is loading!!", "itemFailed 100 v3 is timeout",
                "itemFailed 100 a Network error", "itemFailed 100 v3 is timeout!"));
        assertEquals(always100, banner.events);
    }

    @Test
    public void tokenCarriesBuyerIdAndVersionOnDepsHandler() {
        HandlerThread thread = new HandlerThread("core");
        thread.start();
        Handler main = new Handler(Looper.getMainLooper());
        // Only the second handler gets its own thread, so the test can tell whether the token
        // listener ran on deps.handler or on main.
        PluginDeps deps = new PluginDeps(main, new Handler(thread.getLooper()), _deps.contextReference,
                _deps.privacy, _deps.log);
        final List<Object> got = new ArrayList<>();
        _record.rtb.create(deps).getToken().addListener(new Future.Listener<RtbToken>() {
            @Override public void onResult(RtbToken token) {
                got.add(Looper.myLooper());
                got.add(token.getJsonToken());
            }
        });
        // Runs the core looper so that the posted token listener has run before the assertions.
        shadowOf(thread.getLooper()).idle();

        JsonObject token = new JsonObject();
        // The expected token holds the buyer id the SDK reports for the app context, next to the
        // SDK version with a MAL_ prefix.
        token.addProperty("mintegralBuyerId", BidManager.getBuyerUid(_activity.getApplicationContext()));
        token.addProperty("mintegralSDKVersion", "MAL_15.5.11");
        // The looper recorded first shows which thread delivered the token.
        assertEquals(List.of(thread.getLooper(), token), got);
        thread.quit();
    }
}
