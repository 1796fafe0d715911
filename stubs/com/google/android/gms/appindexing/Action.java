/*
 * Stand-in for Google's App Indexing Action (com.google.android.gms.appindexing), which no registry
 * serves: it holds what MainActivity reports.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Keeps its three arguments in public fields for the tests to read; the library's Action exposes
 * no such fields.
 */
public final class Action {
	public final String type;
	public final String title;
	public final Uri url;

	private Action(String type, String title, Uri url) {
		this.type = type;
		this.title = title;
		this.url = url;
	}

	public static Action newAction(String type, String title, Uri url) {
		return new Action(type, title, url);
	}
}
