/*
 * Implements Player by storing each setting in a field and returning it unchanged. startPlayback
 * and dispose only set and clear the playing flag, so nothing here plays video.
 */
package com.calvolia.map;

import com.calvolia.adapter.ui.Player;

/**
 * A video player element (the Player the script bindings drive): which of its sources plays,
 * what its action does, its focus position and whether it is playing. The picture itself is the
 * device's: this holds the player's state.
 */
public class VideoElement extends Component implements Player {

	protected String actionType;
	protected int source;
	protected int focusX;
	public boolean playing;

	@Override
	public String getActionType() {
		return actionType;
	}

	@Override
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	@Override
	public int getSource() {
		return source;
	}

	@Override
	public void setSource(int source) {
		this.source = source;
	}

	@Override
	public int getFocusX() {
		return focusX;
	}

	@Override
	public void setFocusX(int focusX) {
		this.focusX = focusX;
	}

	@Override
	public void dispose() {
		// Disposing only clears the flag; the action type, source and focus position stay, and
		// startPlayback can set playing again.
		playing = false;
	}

	@Override
	public void startPlayback() {
		playing = true;
	}
}
