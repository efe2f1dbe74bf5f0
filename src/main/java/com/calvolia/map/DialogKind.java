/*
 * Defines the dialog kind constants; only CONFIRM exists, and the private constructor prevents
 * instances.
 */
package com.calvolia.map;

/**
 * The kinds of dialog SensorHub.openDialog opens. A CONFIRM dialog offers confirm and cancel;
 * any other kind only confirm.
 */
public class DialogKind {

	public static final int CONFIRM = 1;

	private DialogKind() {
	}
}
