/* Stand-in for the outside script-engine library's object type (obfuscated as com.c.a.b.g).
 * Script text is run by Rhino (org.mozilla.javascript); this class only joins Rhino to the
 * native objects: a read of a native property calls evalNative(id), a write evalNative(id + 1),
 * and a native function becomes a Rhino function that calls evalNative(id) with its arguments. */
package com.c.a.b;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.util.HashMap;

/**
 * A script object. Natives registered with addNative are found through the prototype chain
 * and run on the object the script used (the start of the chain).
 */
public class g extends ScriptableObject {

	/** The root of every native prototype chain. */
	public static g OBJECT_PROTOTYPE = new g(null);

	/** name -> {id, argument count}; a count of -1 marks a property. */
	private HashMap<String, int[]> natives;
	/** The script functions made for this object's native functions, by name. */
	private HashMap<String, Function> functions;

	public g(g proto) {
		setPrototype(proto);
	}

	/** Registers a native property (argc -1) or function; returns this. */
	public g addNative(String name, int id, int argc) {
		if (natives == null)
			natives = new HashMap<String, int[]>();
		natives.put(name, new int[] { id, argc });
		return this;
	}

	/** Defines a plain property holding a native value; returns this. */
	public g addVar(String name, Object value) {
		defineProperty(name, toScript(value), EMPTY);
		return this;
	}

	/**
	 * Runs the native with the given id. A property read leaves its value at stack[sp]; a write
	 * (id + 1) finds the new value there. A function finds its arguments at stack[sp + 2] on and
	 * leaves its result at stack[sp]. Unknown ids do nothing here.
	 */
	public void evalNative(int id, b_2 stack, int sp, int argc) {
	}

	@Override
	public String getClassName() {
		return "Object";
	}

	/** Scripts see the object's Java text (e.g. "[object Circle]"). */
	@Override
	public Object getDefaultValue(Class<?> hint) {
		return toString();
	}

	@Override
	public boolean has(String name, Scriptable start) {
		return (natives != null && natives.containsKey(name)) || super.has(name, start);
	}

	@Override
	public Object get(String name, Scriptable start) {
		final int[] n = natives == null ? null : natives.get(name);
		if (n == null)
			return super.get(name, start);
		if (n[1] >= 0)
			return function(name, n[0]);
		b_2 stack = new b_2();
		target(start).evalNative(n[0], stack, 0, 0);
		return toScript(stack.e(0));
	}

	@Override
	public void put(String name, Scriptable start, Object value) {
		int[] n = natives == null ? null : natives.get(name);
		if (n == null) {
			super.put(name, start, value);
		} else if (n[1] < 0) {
			b_2 stack = new b_2();
			stack.a(0, toJava(value));
			target(start).evalNative(n[0] + 1, stack, 0, 1);
		}
		// a native function cannot be replaced
	}

	private g target(Scriptable start) {
		return start instanceof g ? (g) start : this;
	}

	/** The script function for a native function: stack [this, function, args...]. */
	private Function function(String name, final int id) {
		if (functions == null)
			functions = new HashMap<String, Function>();
		Function fn = functions.get(name);
		if (fn == null) {
			BaseFunction made = new BaseFunction() {
				@Override
				public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
					if (!(thisObj instanceof g))
						throw ScriptRuntime.typeError("native function called on a non-native object");
					b_2 stack = new b_2();
					stack.a(0, null);
					stack.a(1, this);
					for (int i = 0; i < args.length; i++)
						stack.a(i + 2, toJava(args[i]));
					((g) thisObj).evalNative(id, stack, 0, args.length);
					return toScript(stack.e(0));
				}
			};
			Context cx = Context.getCurrentContext();
			if (cx != null && ScriptRuntime.hasTopCall(cx))
				ScriptRuntime.setFunctionProtoAndParent(made, cx, ScriptRuntime.getTopCallScope(cx));
			functions.put(name, made);
			fn = made;
		}
		return fn;
	}

	/** A native value as scripts see it: f -> its function, numbers -> Double. */
	static Object toScript(Object value) {
		Context cx = Context.getCurrentContext();
		return toScript(value, cx != null && ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.getTopCallScope(cx) : null);
	}

	/** As toScript(value); a list that reaches a scope gets the scope's array methods. */
	static Object toScript(Object value, Scriptable scope) {
		if (value instanceof f)
			return ((f) value).function;
		if (value instanceof Number)
			return Double.valueOf(((Number) value).doubleValue());
		if (value instanceof Character)
			return value.toString();
		if (value instanceof b_2 && scope != null && ((b_2) value).getPrototype() == null)
			((b_2) value).setPrototype(ScriptableObject.getArrayPrototype(scope));
		return value;
	}

	/** A script value as natives see it: undefined -> null, functions -> f, arrays -> b_2. */
	static Object toJava(Object value) {
		if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND)
			return null;
		if (value instanceof CharSequence)
			return value.toString();
		if (value instanceof Number)
			return Double.valueOf(((Number) value).doubleValue());
		if (value instanceof Wrapper)
			return ((Wrapper) value).unwrap();
		if (value instanceof Function)
			return new f((Function) value);
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			b_2 list = new b_2();
			for (int i = 0; i < array.getLength(); i++)
				list.a(i, toJava(ScriptableObject.getProperty(array, i)));
			return list;
		}
		return value;
	}
}
