/* Stand-in for the speech SDK's RecognizerEvent: a recognition result ("RecognizeRslt") or an
 * error ("ERROR" with a code). */
package com.speech.recognizer;

import java.util.List;

public class RecognizerEvent {
	public String type;
	public Result result;
	public int code;

	/** The recognised texts, best first. */
	public static class Result {
		public List<String> texts;
	}
}
