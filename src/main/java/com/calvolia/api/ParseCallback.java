package com.calvolia.api;

/**
 * Receiver of the parts of a document while it is parsed (a page's style and script nodes).
 */
public interface ParseCallback {
}
