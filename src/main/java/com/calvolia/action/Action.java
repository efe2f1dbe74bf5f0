/*
 * Holds the data of a link or click action: a route context fixed at construction, plus parameters
 * and a target window that stay changeable. Subclasses add what to open or run.
 */
package com.calvolia.action;

import com.calvolia.core.Routes;

/**
 * What a link or a click asks for. An action only holds its data; SensorHub.execute runs it.
 */
public class Action {

	private final Routes routes;
	private Object params;
	private String targetWindow;

	public Action(Routes routes) {
		this.routes = routes;
	}

	/** The route context the action's urls are resolved against. */
	public Routes getRoutes() {
		return routes;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	/** The window the action targets ("_self", "_blank" or a window id); null for the current. */
	public String getTargetWindow() {
		return targetWindow;
	}

	public void setTargetWindow(String targetWindow) {
		this.targetWindow = targetWindow;
	}
}
