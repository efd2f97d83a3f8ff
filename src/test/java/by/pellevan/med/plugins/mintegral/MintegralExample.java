/*
 * Runs the plug-in end to end in the order the core would. It builds one PluginDeps with a main
 * handler and a separate core thread, runs init and then gives consent, and fetches an RTB token.
 * Then, for a regular and an RTB line item, it fetches and shows a banner, an interstitial and a
 * rewarded ad. After each step it prints the callbacks the Recorder caught.
 */
package by.pellevan.med.plugins.mintegral;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import by.pellevan.med.LineItem;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the mediation core's part for the plug-in under Robolectric and prints every
 * callback the plug-in makes. Run it alone with mvn -q test -Dtest=MintegralExample; it asserts
 * nothing, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralExample {
    /**
     * One recorder serves every plug-in. step() drains it, as the tests' assertions rely on take()
     * doing, so each printout shows only that step's events.
     */
    private final Recorder _recorder = new Recorder();

    @Test
    public void run() {
        // Android's log shows what reaches the SDK stand-in and the plug-in's own events.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewContainer container = new AdViewContainer(activity);
        activity.setContentView(container);
        // deps.handler posts to this thread, so the token listener below runs here and not on the
        // main looper.
        HandlerThread thread = new HandlerThread("core");
        thread.start();
        PluginPrivacy privacy = new PluginPrivacy();
        PluginDeps deps = new PluginDeps(new Handler(Looper.getMainLooper()), new Handler(thread.getLooper()),
                new PluginDeps.ContextReference(activity.getApplicationContext(), activity),
                privacy, new PluginDeps.PluginLog());
        PluginReg.Record record = MintegralPlugin.register();

        JsonObject initConfig = new JsonObject();
        initConfig.addProperty("appId", "example-app");
        record.init.create(deps).init(initConfig, _recorder);
        // Consent arrives after init, so the plug-in has to pass the change on through its consent
        // listener; the unit test checks the same order.
        privacy.setConsent(true);
        step("init, then consent given");

        record.rtb.create(deps).getToken().addListener(new Future.Listener<RtbToken>() {
            @Override public void onResult(RtbToken token) {
                System.out.println("RTB token: " + token.getJsonToken());
            }
        });
        // Idling the core looper lets the posted token listener run before the line items are
        // processed.
        shadowOf(thread.getLooper()).idle();

        JsonObject extra = new JsonObject();
        extra.addProperty(MintegralPlugin.PlacementIDKey, "example-placement");
        extra.addProperty(MintegralPlugin.AdUnitIDKey, "example-unit");
        // Both items share the same extras; only the adm differs, null picking the regular
        // factories and "example-adm" the RTB ones.
        for (LineItem lineItem : new LineItem[] {new LineItem(extra, null), new LineItem(extra, "example-adm")}) {
            String kind = lineItem.isRtbLineItem() ? "RTB " : "regular ";
            // Each format picks its factory the same way, from isRtbLineItem.
            BannerPlugin banner = (lineItem.isRtbLineItem() ? record.rtbBanner : record.banner).create(lineItem, deps);
            banner.fetch(_recorder);
            step(kind + "banner fetch");
            banner.show(container, _recorder);
            step(kind + "banner show");
            InterstitialPlugin interstitial = (lineItem.isRtbLineItem() ? record.rtbInterstitial : record.interstitial)
                    .create(lineItem, deps);
            interstitial.fetch(_recorder);
            step(kind + "interstitial fetch");
            interstitial.show(_recorder);
            step(kind + "interstitial show");
            RewardedPlugin rewarded = (lineItem.isRtbLineItem() ? record.rtbRewarded : record.rewarded).create(lineItem, deps);
            rewarded.fetch(_recorder);
            step(kind + "rewarded fetch");
            rewarded.show(_recorder);
            step(kind + "rewarded show");
            // The banner is destroyed only after all three formats have run, so it stays in the
            // container through the interstitial and rewarded steps.
            banner.destroy();
        }
        // Stops the core thread so that its looper does not outlive the run.
        thread.quit();
    }

    private void step(String name) {
        // Runs everything queued on the main looper first, because in the tests most plug-in
        // callbacks arrive only after such an idle.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name + ": " + _recorder.take());
    }
}
