/* Stand-in for the speech SDK's RecognizerListener: receives a session's events and messages
 * (message 6 ends the session). */
package com.speech.recognizer;

public interface RecognizerListener {
	void onMessage(int message, Object data, Object reserved);

	void onEvent(RecognizerEvent event);
}
