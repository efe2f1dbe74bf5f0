/*
 * An action that carries script text and an optional target element id, with a static check for
 * which texts are acceptable ids.
 */
package com.calvolia.action;

import com.calvolia.core.Routes;

/**
 * Runs script text, in the current page or in the element named by targetId.
 */
public class ScriptAction extends Action {

	/** The id of the element whose scope runs the script; null for the current page. */
	public String targetId;
	private String script;

	public ScriptAction(Routes routes) {
		super(routes);
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * True when the text can name a target: a letter or '_' followed by letters, digits, '_'
	 * or '-'. Null, empty text and text with spaces are refused.
	 */
	public static boolean isTargetId(String id) {
		// Null and empty text are rejected here, before charAt(0) could throw.
		if (id == null || id.length() == 0)
			return false;
		char first = id.charAt(0);
		if (!Character.isLetter(first) && first != '_')
			return false;
		// Starts at 1 because the first character was checked by stricter rules; for example "a-1"
		// passes but "1a" and "a b" fail.
		for (int i = 1; i < id.length(); i++) {
			char c = id.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-')
				return false;
		}
		return true;
	}
}
