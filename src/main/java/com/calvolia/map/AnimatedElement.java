/*
 * Records the running animation as an array of effect, duration and repeat, with null meaning
 * none. getAnimation returns that same array, and stopAnimation clears it.
 */
package com.calvolia.map;

/**
 * An element that plays an animation given by the script's three arguments until stopped.
 */
public class AnimatedElement extends Component {

	protected String[] animation;

	public void startAnimation(String effect, String duration, String repeat) {
		animation = new String[] { effect, duration, repeat };
	}

	public void stopAnimation() {
		animation = null;
	}

	/** The running animation's effect, duration and repeat, or null. */
	public String[] getAnimation() {
		return animation;
	}
}
