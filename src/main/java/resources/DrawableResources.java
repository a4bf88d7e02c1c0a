/*
 * Holds drawable ids for the scan icon, its alternative, and the brand selector's opened and
 * closed looks.
 */
package resources;

import com.galsatec.nas.R;

public final class DrawableResources {
	public static final int scanIcon = R.drawable.scan_icon;
	public static final int scanIconAlternative = R.drawable.scan_icon_alternative;
	public static final int brandSelectorOpened = R.drawable.brand_selector_opened;
	public static final int brandSelectorClosed = R.drawable.brand_selector_closed;
}
