/*
 * Exposes the string resource ids of the rate and feedback dialog titles as constants.
 */
package apprate;

import fr.brirorio.altimeter.R;

public abstract class StringIds {
    public static final int stringRateTitle = R.string.ard_title;
    public static final int stringFeedbackTitle = R.string.ard_title_feedback;
}
