/*
 * Holds the view id of the container the address editor opens in.
 */
package resources;

import com.galsatec.nas.R;

public final class IdResources {
	public static final int fragmentContainer = R.id.fragment_container;
}
