/*
 * Configures the large widget variant for its base provider: medium date-time style, the large
 * layout and width, standard padding, and the subtitle no-location and no-permission messages.
 */
package fr.brirorio.altimeter.widget

import fr.brirorio.altimeter.R
import java.text.DateFormat

class AltimeterWidgetLarge : AltimeterWidgetProvider() {

    override fun getDateTimeStyle() = DateFormat.MEDIUM

    override fun getLayoutId(): Int = R.layout.altimeter_widget_large

    override fun getWidthRes(): Int = R.dimen.altimeter_widget_large_width

    override fun getPaddingRes(): Int = R.dimen.widget_padding

    /**
     * Margin reuses the padding dimension, so both are equal.
     */
    override fun getMarginRes(): Int = R.dimen.widget_padding

    override fun getLocationMessageRes(): Int = R.string.no_location_subtitle

    override fun getPermissionMessageRes(): Int = R.string.no_permission_subtitle

}
