package fr.brirorio.altimeter.widget

import fr.brirorio.altimeter.R
import java.text.DateFormat

/**
 * Large variant: MEDIUM date/time style, widget_padding for both padding and margin, and the full
 * no-location and no-permission subtitles.
 */
class AltimeterWidgetLarge : AltimeterWidgetProvider() {

    override val dateTimeStyle = DateFormat.MEDIUM

    override val layoutId: Int = R.layout.altimeter_widget_large

    override val widthRes: Int = R.dimen.altimeter_widget_large_width

    override val paddingRes: Int = R.dimen.widget_padding

    override val marginRes: Int = R.dimen.widget_padding

    override val locationMessageRes: Int = R.string.no_location_subtitle

    override val permissionMessageRes: Int = R.string.no_permission_subtitle

}
