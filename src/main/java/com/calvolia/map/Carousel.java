/*
 * Stores a carousel's rotation settings. indicatorSrc and sequence use change-reporting setters
 * compared with Objects.equals, so two nulls count as equal, while the other setters overwrite
 * unconditionally. startRotate resets the position to the minimum and sets the rotating flag;
 * nothing in this class clears the flag or moves the position.
 */
package com.calvolia.map;

import java.util.Objects;

/**
 * A carousel rotating its pictures between a minimum and a maximum position: rotation time,
 * mode and axes, the order of the pictures (sequence) and the indicator image. The byte
 * setters return 1 when the value changed, -1 when it was already that.
 */
public class Carousel extends Component {

	protected int minPosition;
	protected int maxPosition;
	protected String indicatorSrc;
	protected int rotateTime;
	protected String rotateMode;
	protected String rotateX;
	protected String rotateY;
	protected String sequence;
	/**
	 * Set to minPosition by startRotate.
	 */
	protected int position;
	protected boolean rotating;

	public int getMinPosition() {
		return minPosition;
	}

	public void setMinPosition(int minPosition) {
		this.minPosition = minPosition;
	}

	public int getMaxPosition() {
		return maxPosition;
	}

	public void setMaxPosition(int maxPosition) {
		this.maxPosition = maxPosition;
	}

	public Object getIndicatorSrc() {
		return indicatorSrc;
	}

	public byte setIndicatorSrc(String indicatorSrc) {
		// e.g. setting the same source twice gives 1 then -1, and null over null gives -1.
		if (Objects.equals(indicatorSrc, this.indicatorSrc))
			return -1;
		this.indicatorSrc = indicatorSrc;
		return 1;
	}

	public int getRotateTime() {
		return rotateTime;
	}

	public void setRotateTime(int rotateTime) {
		this.rotateTime = rotateTime;
	}

	public Object getRotateMode() {
		return rotateMode;
	}

	public void setRotateMode(String rotateMode) {
		this.rotateMode = rotateMode;
	}

	public Object getRotateX() {
		return rotateX;
	}

	public void setRotateX(String rotateX) {
		this.rotateX = rotateX;
	}

	public Object getRotateY() {
		return rotateY;
	}

	public void setRotateY(String rotateY) {
		this.rotateY = rotateY;
	}

	public Object getSequence() {
		return sequence;
	}

	public byte setSequence(String sequence) {
		if (Objects.equals(sequence, this.sequence))
			return -1;
		this.sequence = sequence;
		return 1;
	}

	/** Starts rotating from the minimum position. */
	public void startRotate() {
		// minPosition is read at start time, so setMinPosition must come before startRotate to
		// take effect.
		position = minPosition;
		rotating = true;
	}

	public boolean isRotating() {
		return rotating;
	}

}
