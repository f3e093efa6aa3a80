/*
 * Exposes the layout resource ids of the rate and feedback dialogs as constants.
 */
package apprate;

import fr.brirorio.altimeter.R;

public abstract class LayoutIds {
    public static final int layoutRateDialog = R.layout.dialog_apprate_native;
    public static final int layoutFeedbackDialog = R.layout.dialog_apprate_feedback;
}
