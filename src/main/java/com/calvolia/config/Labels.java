/*
 * Holds the runtime's own button and prompt texts as static fields, all filled in one pass from
 * the application's string resources.
 */
package com.calvolia.config;

import android.content.Context;

import com.calvolia.mscapp.R;

/**
 * Texts of the runtime's own buttons and prompts, from the application's string resources.
 * They stay null until load runs.
 */
public class Labels {

	public static String LABEL_CLEAR;
	public static String LABEL_CONFIRM;
	public static String LABEL_SIGN;
	public static String SIGN_TITLE;
	public static String CONFIRM_TEXT;

	/**
	 * The class has only static members, and the private constructor stops instances from being
	 * made.
	 */
	private Labels() {
	}

	/** Reads every label from the context's resources. */
	public static void load(Context context) {
		// Each call overwrites every label with the resource read through the given context.
		LABEL_CLEAR = context.getString(R.string.label_clear);
		LABEL_CONFIRM = context.getString(R.string.label_confirm);
		LABEL_SIGN = context.getString(R.string.label_sign);
		SIGN_TITLE = context.getString(R.string.sign_title);
		CONFIRM_TEXT = context.getString(R.string.confirm_text);
	}
}
