/* Stand-in for the speech SDK's RecognizerSession: the speech service is not rebuilt and nothing
 * is contacted (parameters such as Rec_IP are only stored). start() reports as recognised the
 * utterance in the system property "speech.utterance" (standing in for the microphone), or an
 * ERROR event when there is none, then ends the session with message 6, all on the main looper. */
package com.speech.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RecognizerSession {
	/** The message that ends a session. */
	private static final int END = 6;
	/** The ERROR code when no utterance was heard. */
	private static final int NO_SPEECH = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, Object> parameters = new HashMap<String, Object>();
	private RecognizerListener listener;
	private boolean running;

	private final Runnable recognise = new Runnable() {
		@Override
		public void run() {
			String heard = System.getProperty("speech.utterance");
			RecognizerEvent event = new RecognizerEvent();
			if (heard != null && heard.length() > 0) {
				event.type = "RecognizeRslt";
				event.result = new RecognizerEvent.Result();
				event.result.texts = Collections.singletonList(heard);
			} else {
				event.type = "ERROR";
				event.code = NO_SPEECH;
			}
			running = false;
			if (listener != null) {
				listener.onEvent(event);
			}
			ended.run();
		}
	};

	private final Runnable ended = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onMessage(END, null, null);
			}
		}
	};

	public RecognizerSession(Context context) {
		parameters.put("Offset", Integer.valueOf(0));
	}

	public void setListener(RecognizerListener listener) {
		this.listener = listener;
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public void start() {
		running = true;
		handler.post(recognise);
	}

	/** Ends a running session before it reports anything. */
	public void stop() {
		if (running) {
			running = false;
			handler.removeCallbacks(recognise);
			handler.post(ended);
		}
	}
}
