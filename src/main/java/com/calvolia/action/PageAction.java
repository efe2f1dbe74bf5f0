/*
 * An action that carries a url to open, alongside the route context it inherits from Action.
 */
package com.calvolia.action;

import com.calvolia.core.Routes;

/**
 * Opens the document named by its url.
 */
public class PageAction extends Action {

	private String url;

	public PageAction(Routes routes) {
		super(routes);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
