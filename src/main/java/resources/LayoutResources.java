/*
 * Holds the layout id used for spinner rows.
 */
package resources;

import com.galsatec.nas.R;

public final class LayoutResources {
	public static final int spinnerItem = R.layout.spinner_item;
}
