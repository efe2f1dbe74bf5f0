/*
 * A script-visible data set type built only from a given prototype; it adds no members of its own.
 */
package com.calvolia.adapter.dhs;

import com.c.a.b.g;

/**
 * A data set for scripts: the kind of script object that a list element such as IndexedList
 * shows; DataSetBinding, the contacts data set, is one.
 */
public class DHS_DataSet extends g {

	/** A data set whose script object has the given prototype. */
	public DHS_DataSet(g prototype) {
		super(prototype);
	}
}
