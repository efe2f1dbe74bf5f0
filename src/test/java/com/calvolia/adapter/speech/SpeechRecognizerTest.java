/*
 * Drives the script object STT through three starts, then checks what its onresult handler
 * received and which parameters the last recognizer session holds. The speech.utterance system
 * property is set before each session to the text it is expected to report. Each session reports
 * only once the main looper is idled.
 */
package com.calvolia.adapter.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolia.adapter.dhs.DHS_STT;
import com.calvolia.element.MapNotifier;
import com.calvolia.mscapp.Start;
import com.speech.recognizer.RecognizerSession;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {

	@Test
	public void scriptGetsTextOrErrorPerSessionWithItsParameters() throws Exception {
		Object scope = Start.openText("<msc id=\"p\"><head><script>var t = new STT(); var got = [];"
				+ " t.onresult = function(text, code) { got.push(text + ':' + code); };</script></head>"
				+ "<body><map longitude=\"116.4\" latitude=\"39.9\"/></body></msc>").notifyHandle;
		System.setProperty("speech.utterance", "hello");
		try {
			// The second start comes while the first session runs: dropped.
			MapNotifier.callScript("t.start(); t.start()", scope);
			// The first session reports 'hello' with code 0 when the looper runs.
			shadowOf(Looper.getMainLooper()).idle();
			// Stopped before it reports; the start after it comes while that session still runs.
			MapNotifier.callScript("t.start(); t.stop(); t.start()", scope);
			shadowOf(Looper.getMainLooper()).idle();
			// With the property empty, the next session reports an empty text with code 1; the
			// stopped session before it reported nothing, so got ends with two entries.
			System.setProperty("speech.utterance", "");
			// Parameters are comma-separated key=value pairs; 'bad' has no '=' but does not stop
			// Rec_Type from being taken.
			MapNotifier.callScript("t.start('Rec_Type=x,bad,CodingFormat=9')", scope);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Cleared in finally so the property never leaks into other tests, even when a call
			// throws.
			System.clearProperty("speech.utterance");
		}
		assertEquals("hello:0;:1", MapNotifier.callScript("got.join(';')", scope));

		// recognizer is private to DHS_STT, so reflection reads it off the script's t; its session
		// is the one from the last start, as Rec_Type reads x.
		Field field = DHS_STT.class.getDeclaredField("recognizer");
		field.setAccessible(true);
		RecognizerSession session = ((SpeechRecognizer) field.get(MapNotifier.callScript("t", scope))).session;
		// Offset reads 3 though the start string never sets it, and CodingFormat reads 2, not the
		// 9 that was passed in.
		assertEquals(3, session.getParameter("Offset"));
		assertEquals("x", session.getParameter("Rec_Type"));
		assertEquals(2, session.getParameter("CodingFormat"));
	}
}
