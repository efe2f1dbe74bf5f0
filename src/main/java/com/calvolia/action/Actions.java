/*
 * Builds actions from a url. CommonUtils.isScript decides whether the text becomes a ScriptAction
 * holding it as script or a PageAction holding it as url, and both are bound to the given routes.
 */
package com.calvolia.action;

import com.calvolia.core.Routes;
import com.calvolia.util.CommonUtils;

/**
 * The one action factory.
 */
public class Actions {

	/**
	 * Only static factory methods; no instances are made.
	 */
	private Actions() {
	}

	/**
	 * A ScriptAction for script text ("javascript:..."), otherwise a PageAction opening the url.
	 */
	public static Action create(String url, Routes routes) {
		if (CommonUtils.isScript(url)) {
			ScriptAction action = createScriptAction(routes);
			action.setScript(url);
			return action;
		}
		PageAction action = createPage(routes);
		action.setUrl(url);
		return action;
	}

	public static PageAction createPage(Routes routes) {
		return new PageAction(routes);
	}

	public static ScriptAction createScriptAction(Routes routes) {
		return new ScriptAction(routes);
	}
}
