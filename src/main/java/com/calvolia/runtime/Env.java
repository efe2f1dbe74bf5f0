/*
 * Holds the application context in a static singleton that the constructor publishes; each new Env
 * replaces the previous instance.
 */
package com.calvolia.runtime;

import android.content.Context;

/**
 * The running environment. instance is null until the start (AppContext) creates it; code that
 * needs a started application checks it first.
 */
public class Env {

	public static Env instance;

	/** The application's context. */
	public final Context context;

	/** Creates the environment of the given context and makes it the instance. */
	public Env(Context context) {
		this.context = context;
		instance = this;
	}
}
