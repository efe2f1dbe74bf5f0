/*
 * Records a cell's place and size in four final fields, so a span never changes once built and can
 * be shared between models.
 */
package com.calvolia.map;

/**
 * Where a table cell sits (its row index and its group) and how many rows and columns it spans.
 */
public class CellSpan {

	public final int index;
	public final int group;
	public final int rows;
	public final int columns;

	public CellSpan(int index, int group, int rows, int columns) {
		this.index = index;
		this.group = group;
		this.rows = rows;
		this.columns = columns;
	}

	/** A span at the given index and group with the size of base (one by one without a base). */
	public static CellSpan of(CellSpan base, int index, int group) {
		// Example: of(null, 4, 2) gives one row by one column at index 4, group 2, and a base
		// spanning 2 by 3 keeps 2 by 3.
		if (base == null)
			return new CellSpan(index, group, 1, 1);
		return new CellSpan(index, group, base.rows, base.columns);
	}
}
