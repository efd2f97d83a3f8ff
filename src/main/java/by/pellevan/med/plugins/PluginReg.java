/*
 * Holds the Record a plug-in hands to the core. The regular factories are fixed at construction
 * and the RTB set is filled afterwards by withRtb. Callers pick the RTB or the regular factory by
 * LineItem.isRtbLineItem(), as the example does for each format.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

public final class PluginReg {
    /**
     * What a plug-in registers with the core: its config and its factories, the RTB ones null
     * until withRtb() sets them.
     */
    public static final class Record {
        public final PluginConfig config;
        public final InitPlugin.Factory init;
        public final BannerPlugin.Factory banner;
        public final InterstitialPlugin.Factory interstitial;
        public final RewardedPlugin.Factory rewarded;
        /**
         * These are public and non-final so that withRtb can set them after construction. Code
         * that reads them before that call sees null.
         */
        public RtbPlugin.Factory rtb;
        public BannerPlugin.Factory rtbBanner;
        public InterstitialPlugin.Factory rtbInterstitial;
        public RewardedPlugin.Factory rtbRewarded;

        public Record(PluginConfig config, InitPlugin.Factory init, BannerPlugin.Factory banner,
                      InterstitialPlugin.Factory interstitial, RewardedPlugin.Factory rewarded) {
            this.config = config;
            this.init = init;
            this.banner = banner;
            this.interstitial = interstitial;
            this.rewarded = rewarded;
        }

        public Record withRtb(RtbPlugin.Factory rtb, BannerPlugin.Factory banner,
                              InterstitialPlugin.Factory interstitial, RewardedPlugin.Factory rewarded) {
            // Overwrites all four fields on each call and returns this same record, so it can
            // chain onto the constructor. A second call replaces the first set.
            this.rtb = rtb;
            this.rtbBanner = banner;
            this.rtbInterstitial = interstitial;
            this.rtbRewarded = rewarded;
            return this;
        }
    }
}
