/*
 * The contract a media player element implements: a settable action type, source index and
 * horizontal focus position, plus starting playback and disposal.
 */
package com.calvolia.adapter.ui;

/**
 * A media player element: its source, what its action does, the focus position and playback.
 */
public interface Player {

	String getActionType();

	void setActionType(String actionType);

	/** The index of the source that plays. */
	int getSource();

	void setSource(int source);

	/** The horizontal focus position in the player's picture. */
	int getFocusX();

	void setFocusX(int focusX);

	/** Stops playback and releases the player's media. */
	void dispose();

	/** Starts playing the source from the beginning. */
	void startPlayback();
}
