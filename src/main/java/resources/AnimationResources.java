/*
 * Holds the enter and exit slide animation resource ids as constants.
 */
package resources;

import com.galsatec.nas.R;

public final class AnimationResources {
	public static final int enterAnimation = R.anim.slide_in;
	public static final int exitAnimation = R.anim.slide_out;
}
