/*
 * Each slot has an id getter and a label getter; the id names the mediation unit, and the label is
 * the placement string that goes with it, as in trackAdRequest(unitId, placement, time).
 */
package app.splash

/**
 * Ad unit ids and the placement labels reported with them. The unit ids are placeholders for the
 * mediation console's ids.
 */
object SplashAdStrings {
    /** Splash ad of the start screen. */
    @JvmStatic fun getGenuineSplashId() = "splash_unit_id"
    @JvmStatic fun getSplashAdLabel() = "splash"

    /** Reward video of the first day (new-user offer, pay page close). */
    @JvmStatic fun getRewardVideoId() = "reward_unit_id"
    /**
     * A label distinct from home_reward_video, so the two reward slots stay apart in reports.
     */
    @JvmStatic fun getRewardVideoLabel() = "reward_video"

    /** Interstitial of the home page. */
    @JvmStatic fun getHomeInsertId() = "interstitial_full_unit_id"
    @JvmStatic fun getHomeInsertLabel() = "home_insert"

    /** Reward video in front of the home features. */
    @JvmStatic fun rewardId() = "reward_feature_unit_id"
    @JvmStatic fun rewardName() = "home_reward_video"

    /** Native feed of the new-user dialog. */
    @JvmStatic fun getNewPeopleFeedId() = "feed_native_unit_id"
    @JvmStatic fun getNewPeopleFeedLabel() = "new_people_feed"
}
