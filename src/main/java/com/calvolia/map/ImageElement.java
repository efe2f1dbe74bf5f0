/*
 * Keeps an image's compress rate and self-adapt flag for whatever draws it.
 */
package com.calvolia.map;

/**
 * An image: its compress rate (percent, 1 to 100) and whether it adapts itself to its box.
 */
public class ImageElement extends Component {

	protected int compressRate = 100;
	protected boolean selfAdapt;

	public int getCompressRate() {
		return compressRate;
	}

	/** Rates outside 1 to 100 are ignored. */
	public void setCompressRate(int compressRate) {
		// Example: 0 or 150 leave the rate as it was, starting at 100; 1 and 100 themselves are
		// accepted.
		if (compressRate >= 1 && compressRate <= 100)
			this.compressRate = compressRate;
	}

	public boolean isSelfAdapt() {
		return selfAdapt;
	}

	public void setSelfAdapt(boolean selfAdapt) {
		this.selfAdapt = selfAdapt;
	}
}
