/*
 * Carries only the ScriptHandler that a click on this element is to run.
 */
package com.calvolia.map;

import com.calvolia.element.ScriptHandler;

/**
 * An element whose click runs a script function: handler holds that function.
 */
public class ScriptableElement extends Component {

	public ScriptHandler handler;
}
