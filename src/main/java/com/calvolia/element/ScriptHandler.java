/*
 * Holds the function a scriptable element runs.
 */
package com.calvolia.element;

import com.c.a.b.f;

/**
 * The script handler of a scriptable element: callback is the function it runs (the element's
 * load handler).
 */
public class ScriptHandler {

	public f callback;
}
