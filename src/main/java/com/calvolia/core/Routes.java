/*
 * Keeps one mutable base string and resolves action urls against it through
 * CommonUtils.resolvePath. ROOT is a single shared instance whose base is set later.
 */
package com.calvolia.core;

import com.calvolia.util.CommonUtils;

/**
 * A route context: the base that the urls of actions are resolved against. ROOT is the context
 * of the running application; its base is the document it was started with, once the start
 * sets it (until then urls stay as written).
 */
public class Routes {

	public static final Routes ROOT = new Routes(null);

	private String base;

	public Routes(String base) {
		this.base = base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	/** The url resolved against the base; a url is returned as written when there is no base. */
	public String resolve(String url) {
		// A null url comes back as null and never reaches resolvePath.
		if (base == null || url == null)
			return url;
		return CommonUtils.resolvePath(base, url);
	}
}
