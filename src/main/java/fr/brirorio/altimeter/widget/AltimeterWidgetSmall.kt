package fr.brirorio.altimeter.widget

import fr.brirorio.altimeter.R

/**
 * Small variant: hides time and coordinates, uses the smaller padding and the short no-location
 * and no-permission messages.
 */
class AltimeterWidgetSmall : AltimeterWidgetProvider() {

    override val showTime: Boolean = false

    override val showCoordinates: Boolean = false

    override val layoutId: Int = R.layout.altimeter_widget_small

    override val widthRes: Int = R.dimen.altimeter_widget_small_width

    override val paddingRes: Int = R.dimen.widget_padding_small

    override val marginRes: Int = R.dimen.widget_padding_small

    override val locationMessageRes: Int = R.string.no_location_small

    override val permissionMessageRes: Int = R.string.no_permission_small

}
