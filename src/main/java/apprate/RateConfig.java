/*
 * Holds the rating prompt settings in static fields with default values, and exposes them through
 * getters and setters on INSTANCE. RatePrompter reads these settings to decide whether and how to
 * show the rate dialog, and where to send feedback. Every accessor reads or writes a static field,
 * so a setter call changes the value for the whole process.
 */
package apprate;

public final class RateConfig {

    /**
     * Any instance shares the same static values; INSTANCE is the one the prompter reads.
     */
    public static final RateConfig INSTANCE = new RateConfig();

    public static int starsThreshold = Defaults.STARS_THRESHOLD;
    public static int ratingThreshold = Defaults.RATING_THRESHOLD;

    /**
     * Null until setFeedbackUrl is called; RatePrompter.sendFeedback sends nothing while it is
     * null.
     */
    public static String feedbackUrl;

    public static boolean rateEnabled = Defaults.RATE_ENABLED;

    /**
     * Days the user needs to have the app installed before the prompt is shown.
     */
    public static int daysBeforeRate = 7;

    /**
     * Number of launches the user needs to have before prompt is shown.
     */
    public static int launchesThreshold = 10;

    /**
     * Gates the automatic prompt that RatePrompter.init attempts at its end.
     */
    public static boolean feedbackEnabled = true;

    /**
     * Enables the shouldShowRate rule that allows the dialog from the second launch if it has not
     * been shown yet.
     */
    public static boolean storeRatingEnabled = true;

    /**
     * Passed by showIfNeeded as the force argument of tryShowRateDialog.
     */
    public static boolean ratingPromptEnabled = true;
    /**
     * When false, showIfNeeded returns false without checking any rule.
     */
    public static boolean promptEnabled = true;
    /**
     * Passed by showIfNeeded as allowLater.
     */
    public static boolean askLaterEnabled = true;

    public boolean isAskLaterEnabled() {
        return askLaterEnabled;
    }

    public boolean isRateEnabled() {
        return rateEnabled;
    }

    public int getDaysBeforeRate() {
        return daysBeforeRate;
    }

    public int getLaunchesThreshold() {
        return launchesThreshold;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public boolean isStoreRatingEnabled() {
        return storeRatingEnabled;
    }

    public boolean isRatingPromptEnabled() {
        return ratingPromptEnabled;
    }

    public boolean isPromptEnabled() {
        return promptEnabled;
    }

    public int getStarsThreshold() {
        return starsThreshold;
    }

    public void setStarsThreshold(int threshold) {
        starsThreshold = threshold;
    }

    public int getRatingThreshold() {
        return ratingThreshold;
    }

    public void setRatingThreshold(int threshold) {
        ratingThreshold = threshold;
    }

    public void setFeedbackUrl(String url) {
        feedbackUrl = url;
    }

    public void setFeedbackEnabled(boolean enabled) {
        feedbackEnabled = enabled;
    }

    public void setDaysBeforeRate(final int days) {
        daysBeforeRate = days;
    }

    public void setLaunchesThreshold(final int launches_until_prompt) {
        launchesThreshold = launches_until_prompt;
    }

    private static class Defaults {
        private static final int STARS_THRESHOLD = 4;
        private static int RATING_THRESHOLD = 5;
        private static final boolean RATE_ENABLED = true;
    }
}
