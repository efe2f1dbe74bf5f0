/*
 * Stores three display strings for a progress bar. Each setter compares the new value with the
 * stored one, so callers can skip a redraw when the setter reports no change.
 */
package com.calvolia.map;

import java.util.Objects;

/**
 * A progress bar: whether it shows the percentage, and the prompts at its left and right ends.
 * Each setter returns 1 when the value changed, -1 when it was already that.
 */
public class ProgressBar extends Component {

	protected String showPercentage;
	protected String promptLeft;
	protected String promptRight;

	public Object getShowPercentage() {
		return showPercentage;
	}

	public byte setShowPercentage(String showPercentage) {
		// Objects.equals counts two nulls as equal, so clearing a value that is already null
		// returns -1.
		if (Objects.equals(showPercentage, this.showPercentage))
			return -1;
		this.showPercentage = showPercentage;
		return 1;
	}

	public Object getPromptLeft() {
		return promptLeft;
	}

	public byte setPromptLeft(String promptLeft) {
		if (Objects.equals(promptLeft, this.promptLeft))
			return -1;
		this.promptLeft = promptLeft;
		return 1;
	}

	public Object getPromptRight() {
		return promptRight;
	}

	public byte setPromptRight(String promptRight) {
		if (Objects.equals(promptRight, this.promptRight))
			return -1;
		this.promptRight = promptRight;
		return 1;
	}
}
