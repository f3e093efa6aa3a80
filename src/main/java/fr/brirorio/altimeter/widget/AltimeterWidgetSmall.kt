/*
 * Configures the small widget variant: it turns off the time and coordinate displays and supplies
 * the small layout, width, small padding and margin, and short no-location and no-permission
 * messages.
 */
package fr.brirorio.altimeter.widget

import fr.brirorio.altimeter.R

class AltimeterWidgetSmall : AltimeterWidgetProvider() {

    override fun isShowTime(): Boolean = false

    override fun isShowCoordinates(): Boolean = false

    override fun getLayoutId(): Int = R.layout.altimeter_widget_small

    override fun getWidthRes(): Int = R.dimen.altimeter_widget_small_width

    override fun getPaddingRes(): Int = R.dimen.widget_padding_small

    /**
     * Margin reuses the small padding dimension, so both are equal.
     */
    override fun getMarginRes(): Int = R.dimen.widget_padding_small

    override fun getLocationMessageRes(): Int = R.string.no_location_small

    override fun getPermissionMessageRes(): Int = R.string.no_permission_small

}
