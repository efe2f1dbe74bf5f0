/*
 * Keeps a stack of the pages that pushed dialogs and one open dialog: its buttons, message and
 * listener, and the host page the buttons are attached to. open replaces any open dialog, builds
 * its buttons and, when a host is set, lays them out and attaches them; show can move them to
 * another page later. dismiss detaches the buttons and pops the last pushing page, and clicks go
 * to the listener or else to that page.
 */
package com.calvolia.map;

import android.content.Context;

import com.calvolia.config.Labels;
import com.calvolia.mscapp.AppContext;

import java.util.Vector;

/**
 * The dialog over the pages. push records the page a dialog answers to and show the page it
 * appears on; SensorHub.openDialog then opens it there with its message and buttons
 * (DialogElements). A click on a button goes to the dialog's listener, or else to the listeners
 * of the page that pushed it; getSelected is the button that confirms the dialog opened last.
 */
public class DialogStack {

	private final Vector<BasePage> owners = new Vector<BasePage>();
	private final Vector<DialogElement> buttons = new Vector<DialogElement>();
	private BasePage host;
	private DialogElement selected;
	private PageListener listener;
	private String message;
	private boolean cancelable;
	private boolean modal;

	public void push(BasePage page) {
		owners.addElement(page);
	}

	/** Makes the page the one the dialog appears on; an open dialog moves there. */
	public void show(BasePage page) {
		// The buttons are detached from the old host first so they are not left on the previous
		// page; with no buttons only the host changes.
		if (host != null && host != page)
			for (DialogElement button : buttons)
				host.detach(button);
		host = page;
		for (DialogElement button : buttons)
			page.attach(button, true);
	}

	/**
	 * Opens a dialog of the kind with the message on the page shown last: its buttons lie in a
	 * row across the middle of the page, with the align style and button style given. A modal
	 * dialog takes every touch on the page; a cancelable one closes on a touch beside it.
	 */
	void open(int kind, String message, String title, int alignStyle, byte style, boolean cancelable,
			boolean modal, PageListener listener) {
		// Closing first removes the previous dialog's buttons from its host and drops its message
		// and listener; selected is replaced below, not cleared.
		close();
		this.message = title != null ? title + "\n" + message : message;
		this.cancelable = cancelable;
		this.modal = modal;
		this.listener = listener;
		selected = new DialogElement(Labels.LABEL_CONFIRM, style);
		buttons.addElement(selected);
		if (kind == DialogKind.CONFIRM) {
			Context context = AppContext.getContext();
			// Without an app context the cancel button gets a null label.
			buttons.addElement(new DialogElement(context == null ? null
					: context.getString(android.R.string.cancel), style));
		}
		for (DialogElement button : buttons)
			button.alignStyle = alignStyle;
		if (host != null) {
			Vector<Node> row = new Vector<Node>(buttons);
			int bar = BasePage.barHeight();
			// The row spans the host's width at one bar's height, centred vertically: a host 800
			// high with a bar of 100 puts it at y 350, and a host shorter than the bar puts it at
			// 0.
			ButtonRow.layout(row, 0, Math.max(0, (host.height - bar) / 2), host.width, bar);
			show(host);
		}
	}

	/** Closes the open dialog and forgets the page that pushed it. */
	public void dismiss() {
		close();
		if (!owners.isEmpty())
			owners.removeElementAt(owners.size() - 1);
	}

	/** The confirming button of the dialog opened last (also once it is dismissed), or null. */
	public Component getSelected() {
		return selected;
	}

	public String getMessage() {
		return message;
	}

	/** Whether a dialog is open on the page. */
	boolean isOpenOn(BasePage page) {
		return !buttons.isEmpty() && host == page;
	}

	boolean isModal() {
		return modal;
	}

	boolean isCancelable() {
		return cancelable;
	}

	/** Reports a click on one of the dialog's buttons. */
	void click(DialogElement button, int x, int y) {
		if (listener != null)
			listener.componentClick(button, x, y, 0);
		else if (!owners.isEmpty())
			owners.lastElement().fireClick(button, x, y, 0);
	}

	private void close() {
		if (host != null)
			for (DialogElement button : buttons)
				host.detach(button);
		buttons.clear();
		message = null;
		listener = null;
	}
}
