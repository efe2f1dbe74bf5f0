/*
 * An Android View for one map layer that holds its ViewData. The constructor calls attach on the
 * data with this view, so null data fails at once.
 */
package com.calvolia.adapter.ui.androidLayout;

import android.content.Context;
import android.view.View;

import com.calvolia.map.ViewData;

/**
 * The view of a map layer; its bounds and visibility come from its data.
 */
public class LayoutNode extends View {

	private final ViewData data;

	public LayoutNode(Context context, ViewData data) {
		super(context);
		this.data = data;
		data.attach(this);
	}

	public ViewData getData() {
		return data;
	}
}
