/*
 * Opens a page whose script creates a Senser and collects each onchange call as an x,y,z string,
 * then feeds a fake accelerometer event through Robolectric's sensor manager shadow. The asserts
 * follow the listener from start to stop and show that SensorHub.flush also unregisters a Senser
 * that is still running.
 */
package com.calvolia.adapter.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.calvolia.element.MapNotifier;
import com.calvolia.map.SensorHub;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorMonitorTest {

	@Test
	public void scriptGetsTruncatedSamplesUntilStoppedOrFlushed() {
		Object scope = Start.openText("<msc id=\"p\"><head><script>var s = new Senser(); var got = [];"
				+ " s.onchange = function(x, y, z) { got.push(x + ',' + y + ',' + z); };</script></head>"
				+ "<body><map longitude=\"116.4\" latitude=\"39.9\"/></body></msc>").notifyHandle;
		ShadowSensorManager sensors = shadowOf((SensorManager) AppContext.getActivity()
				.getSystemService(Context.SENSOR_SERVICE));
		// Robolectric's sensor manager starts with no sensors, so the accelerometer must be added
		// before s.start() to give it one to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);

		assertEquals(true, MapNotifier.callScript("s.start()", scope));
		// start registers one listener, the first in the shadow's list, on the accelerometer.
		assertTrue(sensors.hasListener(sensors.getListeners().get(0), accelerometer));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 9.81f, -0.7f, -3.5f }).build());
		// Each value is cut toward zero before the script sees it: 9.81 gives 9, -0.7 gives 0 and
		// -3.5 gives -3.
		assertEquals("9,0,-3", MapNotifier.callScript("got.join(';')", scope));
		MapNotifier.callScript("s.stop()", scope);
		assertTrue(sensors.getListeners().isEmpty());

		MapNotifier.callScript("s.start()", scope);
		// There is no stop call here: flush alone leaves the sensor manager with no listeners.
		SensorHub.getInstance().flush();
		assertTrue(sensors.getListeners().isEmpty());
	}
}
