/*
 * A lazily made single instance, guarded by a lock, that records which input currently owns the
 * soft keyboard. AppContextHolder.hideKeyboard resets it.
 */
package com.calvolia.adapter.ui.androidLayout;

/**
 * Who holds the soft keyboard: the input that shows it sets itself as focusedInput, hiding the
 * keyboard clears it.
 */
public class KeyboardHost {

	private static KeyboardHost instance;

	/** The input the keyboard is shown for; null while the keyboard is hidden. */
	public Object focusedInput;

	private KeyboardHost() {
	}

	public static synchronized KeyboardHost getInstance() {
		if (instance == null)
			instance = new KeyboardHost();
		return instance;
	}
}
