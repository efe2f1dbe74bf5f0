/* Stand-in for the outside script-engine library's array/stack type (obfuscated as
 * com.c.a.b.b_2). Script text is run by Rhino (org.mozilla.javascript); natives use a b_2 as
 * their value stack, and scripts see one as an array (length, [i]). */
package com.c.a.b;

import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;

/**
 * A growable list of native values: a call stack for natives and an array for scripts.
 */
public class b_2 extends g {

	private final ArrayList<Object> items = new ArrayList<Object>();

	public b_2() {
		super(null);
	}

	/** Sets slot i, growing the list with nulls. */
	public void a(int i, Object value) {
		while (items.size() <= i)
			items.add(null);
		items.set(i, value);
	}

	/** Slot i; null past the end. */
	public Object e(int i) {
		return i >= 0 && i < items.size() ? items.get(i) : null;
	}

	/**
	 * Slot i as the script string of it; "undefined" past the end (an argument not given), null
	 * for a null value.
	 */
	public String f(int i) {
		if (i >= items.size())
			return "undefined";
		Object value = e(i);
		return value == null ? null : ScriptRuntime.toString(toScript(value));
	}

	/** Slot i as a script truth value. */
	public boolean a(int i) {
		Object value = e(i);
		return value != null && ScriptRuntime.toBoolean(toScript(value));
	}

	/** Slot i as a number; NaN for a missing or null value. */
	public double d(int i) {
		Object value = e(i);
		return value == null ? Double.NaN : ScriptRuntime.toNumber(toScript(value));
	}

	/** Slot i as a 32-bit integer (0 for a missing value). */
	public int b(int i) {
		return ScriptRuntime.toInt32(d(i));
	}

	/** The number of slots. */
	public int a() {
		return items.size();
	}

	@Override
	public String getClassName() {
		return "Array";
	}

	@Override
	public boolean has(int index, Scriptable start) {
		return index >= 0 && index < items.size();
	}

	@Override
	public Object get(int index, Scriptable start) {
		return has(index, start) ? toScript(items.get(index)) : NOT_FOUND;
	}

	@Override
	public void put(int index, Scriptable start, Object value) {
		if (index >= 0)
			a(index, toJava(value));
	}

	@Override
	public boolean has(String name, Scriptable start) {
		return "length".equals(name) || super.has(name, start);
	}

	@Override
	public Object get(String name, Scriptable start) {
		return "length".equals(name) ? Double.valueOf(items.size()) : super.get(name, start);
	}

	@Override
	public Object[] getIds() {
		Object[] ids = new Object[items.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.valueOf(i);
		return ids;
	}

	/** Joined with commas, as a script array prints. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				text.append(',');
			if (items.get(i) != null)
				text.append(f(i));
		}
		return text.toString();
	}
}
