/*
 * Hands the keyboard focus to this field through the KeyboardHost singleton.
 */
package com.calvolia.map;

import com.calvolia.adapter.ui.androidLayout.KeyboardHost;

/**
 * A field the user types into. Showing the keyboard gives this field the keyboard's focus.
 */
public class InputField extends Component {

	/** Gives this field the keyboard: the keyboard host's focused input becomes this field. */
	public void showKeyboard() {
		// When no host instance exists the call does nothing.
		KeyboardHost host = KeyboardHost.getInstance();
		if (host != null)
			host.focusedInput = this;
	}
}
