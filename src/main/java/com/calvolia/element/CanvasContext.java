/*
 * Exposes a bound canvas element to scripts through three read-only native properties. evalNative
 * switches on the ids registered on PROTOTYPE and passes any other id to the base class.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.map.CanvasElement;

/**
 * The "2d" context of a canvas element (getContext): scripts read its canvas (the element) and
 * the canvas's width and height.
 */
public class CanvasContext extends g {
	static final int ID_CANVAS = 100051;
	static final int ID_WIDTH = 100053;
	static final int ID_HEIGHT = 100055;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("canvas", ID_CANVAS, -1)
			.addNative("width", ID_WIDTH, -1)
			.addNative("height", ID_HEIGHT, -1);

	private final ScriptScope owner;
	private CanvasElement canvas;

	public CanvasContext(ScriptScope owner) {
		super(PROTOTYPE);
		this.owner = owner;
	}

	/** Makes this the context of that canvas. */
	public void bind(CanvasElement canvas) {
		this.canvas = canvas;
	}

	/** The properties are read-only; each reads null before bind. */
	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_CANVAS:
			// The canvas goes out through owner.wrap, which caches per node, so scripts get the
			// same element object for this canvas on every read.
			stack.a(sp, canvas == null ? null : owner.wrap(canvas));
			break;
		case ID_WIDTH:
			// Width and height are read from the canvas on each access, so later size changes show
			// without binding again.
			stack.a(sp, canvas == null ? null : Integer.valueOf(canvas.getWidth()));
			break;
		case ID_HEIGHT:
			stack.a(sp, canvas == null ? null : Integer.valueOf(canvas.getHeight()));
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	@Override
	public String toString() {
		return "[object CanvasRenderingContext2D]";
	}
}
