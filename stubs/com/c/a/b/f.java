/* Stand-in for the outside script-engine library's function type (obfuscated as com.c.a.b.f).
 * Script text is run by Rhino (org.mozilla.javascript); an f is a script function that reached
 * native code, and calling it runs the Rhino function. */
package com.c.a.b;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script function held by native code.
 */
public class f extends g {

	final Function function;

	f(Function function) {
		super(null);
		this.function = function;
	}

	/**
	 * Calls the function with this = stack[sp] (the function's global when that is no object) and
	 * the argc arguments from stack[sp + 2] on; the result goes to stack[sp].
	 */
	public void a(b_2 stack, int sp, int argc) {
		Context cx = Context.enter();
		try {
			Scriptable scope = ScriptableObject.getTopLevelScope(function);
			Object self = toScript(stack.e(sp), scope);
			Object[] args = new Object[Math.max(0, argc)];
			for (int i = 0; i < args.length; i++)
				args[i] = toScript(stack.e(sp + 2 + i), scope);
			Object result = function.call(cx, scope, self instanceof Scriptable ? (Scriptable) self : scope, args);
			stack.a(sp, toJava(result));
		} finally {
			Context.exit();
		}
	}

	@Override
	public String toString() {
		return "[object Function]";
	}
}
