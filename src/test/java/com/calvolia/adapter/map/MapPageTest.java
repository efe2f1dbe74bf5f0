/*
 * Robolectric tests that open MSC documents through Start.openText and check the resulting map
 * page. They cover the lines Start.describe gives, marker taps and the info window, location
 * fixes, leaving and closing pages, and layers over the map. The helpers reach into the view tree:
 * the page view's first child is the BaiduMapView, whose MapView holds the map. Script calls and
 * page changes are followed by idling the main looper, so work posted there has run before the
 * assertions.
 */
package com.calvolia.adapter.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.calvolia.adapter.ui.androidLayout.LayoutNode;
import com.calvolia.element.MapNotifier;
import com.calvolia.map.BasePage;
import com.calvolia.map.MapPage;
import com.calvolia.map.SensorHub;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.R;
import com.calvolia.mscapp.Start;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Map pages opened by AppContext: what they show, taps on markers, location, leaving, layers. */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest {

	static void idle() {
		// Runs main-looper tasks due within one second of virtual time; a task delayed longer
		// would not run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Object run(BasePage page, String script) {
		// The script runs in the page's scope through its notifyHandle. The result is taken before
		// idling, so effects posted later are not part of it.
		Object result = MapNotifier.callScript(script, page.notifyHandle);
		idle();
		return result;
	}

	static BaiduMapView view(BasePage page) {
		// Every test relies on the map view being the page view's first child.
		return (BaiduMapView) page.getView().getChildAt(0);
	}

	static BaiduMap map(BasePage page) {
		return view(page).getMapView().getMap();
	}

	/** A document file next to the ones Start.openText writes. */
	static File write(String msc) throws Exception {
		// Written as UTF-8; deleteOnExit removes it when the test JVM ends.
		File file = File.createTempFile("next", ".msc");
		file.deleteOnExit();
		Files.write(file.toPath(), msc.getBytes("UTF-8"));
		return file;
	}

	static void tap(BaiduMap map, String id) {
		// Taps every marker whose nativeId extra equals id by calling the click listener directly,
		// not through a touch. An id that no marker has taps nothing.
		for (Overlay o : map.getOverlays())
			if (o instanceof Marker && id.equals(((Marker) o).getExtraInfo().getString("nativeId")))
				map.getMarkerClickListener().onMarkerClick((Marker) o);
	}

	@Test
	public void pageShowsTitleSavedCentreClampedZoomTypeMarkersAndOverlays() {
		// Latitude 95 is outside the valid range and scale 25 is beyond the map's zoom; the
		// expected description shows zoom 20 and a centre that is not the document's.
		BasePage page = Start.openText("<msc id='m'><head><title>Stations</title></head><body>"
				+ "<map longitude='116.4' latitude='95' scale='25' mode='traffic'>"
				+ "<position id='a' longitude='116.42' latitude='39.91'/><gps open='false'/>"
				+ "<position id='b' longitude='116.38' latitude='39.92' phone='1'/></map>"
				+ "<span id='s'/><div id='d'/><contextmenu id='c'/></body></msc>");
		// Sorted before comparing, so the test does not depend on the order describe lists things
		// in.
		String[] shown = Start.describe(page).split("\n");
		Arrays.sort(shown);
		// span and div both show as Grid layers, gps and contextmenu add no line, and a marker
		// without a phone shows "phone null".
		assertEquals("[centre: 39.915136, 116.403865, layer: Grid d, layer: Grid s, "
				+ "map type: traffic, marker: a at 39.91, 116.42 phone null, marker: b at 39.92, 116.38 phone 1, "
				+ "page: MapPage m, title: Stations, zoom: 20]", Arrays.toString(shown));
	}

	@Test
	public void tappedMarkerShowsPostcodeAndPhoneCallsAndFollowsItsUrl() throws Exception {
		// Written before the first page opens, which refers to it by file name only.
		File next = write("<msc id='next'><head/><body><map><position id='back' longitude='116.4'"
				+ " latitude='39.9' postcode='1' url='7'/></map></body></msc>");
		// Marker q has a postcode but no phone, plus a longclicktarget naming p.
		BasePage page = Start.openText("<msc id='7'><head><title>A</title></head><body><map>"
				+ "<position id='p' longitude='116.41' latitude='39.91' postcode='100006' phone='010-1' url='"
				+ next.getName() + "'/><position id='q' longitude='116.39' latitude='39.91' postcode='100031'"
				+ " longclicktarget='p'/></map></body></msc>");
		BaiduMapView view = view(page);
		// The info window is filled from p's postcode and phone.
		tap(map(page), "p");
		assertNotNull(map(page).getInfoWindow());
		assertEquals("100006", ((TextView) view.infoView.findViewById(R.id.map_info_postcode)).getText().toString());
		assertEquals("010-1", ((TextView) view.infoView.findViewById(R.id.map_info_phone)).getText().toString());
		// The call and SMS buttons start activities with tel: and sms: data built from the phone.
		// getNextStartedActivity takes each intent off the queue, so the second assertion sees
		// only the SMS one.
		view.callButton.performClick();
		assertEquals("tel:010-1", shadowOf(AppContext.getActivity()).getNextStartedActivity().getDataString());
		view.smsButton.performClick();
		assertEquals("sms:010-1", shadowOf(AppContext.getActivity()).getNextStartedActivity().getDataString());
		// Hidden so that the next tap must open the window again.
		map(page).hideInfoWindow();
		tap(map(page), "q");
		assertNotNull(map(page).getInfoWindow());
		// With no phone both buttons are GONE and the phone text is emptied rather than left over
		// from p.
		assertEquals(View.GONE, view.callButton.getVisibility());
		assertEquals(View.GONE, view.smsButton.getVisibility());
		assertEquals("", ((TextView) view.infoView.findViewById(R.id.map_info_phone)).getText().toString());
		// a long click passed on without an action does nothing
		((MapPage) page).handleClick("q", "onLongClick");
		assertSame(page, SensorHub.currentPage());
		tap(map(page), "p");
		// Clicking the info view follows the tapped marker's url; idle lets the page switch
		// finish.
		view.infoView.performClick();
		idle();
		BasePage opened = SensorHub.currentPage();
		assertEquals("next", opened.id);
		// a numeric url opens the page with that id
		tap(map(opened), "back");
		// Uses the info view of the opened page's own map view.
		view(opened).infoView.performClick();
		idle();
		// assertSame: the existing page object comes back rather than a new one.
		assertSame(page, SensorHub.currentPage());
	}

	@Test
	public void infoVisibilityHidesTheInfoAndTheMarkersAndNewMarkersAreTapped() {
		BasePage page = Start.openText("<msc id='m'><head/><body><map>"
				+ "<position id='a' longitude='116.4' latitude='39.9'/></map></body></msc>");
		BaiduMapView view = view(page);
		// Marker d is created and drawn while the info is still visible.
		view.createPosition("116.42", "39.92", "d");
		view.drawPosition("d");
		// Turning info off hides the info view and removes every marker overlay, a and d included.
		view.setInfoVisible(false);
		idle();
		assertEquals(View.GONE, view.infoView.getVisibility());
		assertEquals(0, map(page).getOverlays().size());
		view.setInfoVisible(true);
		// Markers drawn after info is back on show again; the count of 1 means the ones removed
		// earlier are not redrawn.
		view.createPosition("116.41", "39.91", "p");
		view.drawPosition("p");
		idle();
		assertEquals(View.VISIBLE, view.infoView.getVisibility());
		assertEquals(1, map(page).getOverlays().size());
		// The click listener still answers taps on a marker added after the change, returning true
		// for it.
		assertTrue(map(page).getMarkerClickListener().onMarkerClick((Marker) map(page).getOverlays().get(0)));
	}

	@Test
	public void firstLocationFixRecentresTheMap() {
		// A GPS fix at 30, 120 is set as the last known location before the page opens.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.0);
		fix.setLongitude(120.0);
		// Set on Robolectric's shadow of the application's LocationManager.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		BasePage page = Start.openText("<msc id='m'><head/><body>"
				+ "<map longitude='116.4' latitude='39.9' showlocation='true'/></body></msc>");
		// the host's fix in BD-09
		assertEquals(30.003883055512777, map(page).getMapStatus().target.latitude, 1e-9);
		// The expected values differ slightly from the raw fix because of the conversion; 1e-9
		// only absorbs floating-point noise.
		assertEquals(120.011070620552, map(page).getMapStatus().target.longitude, 1e-9);
		// The location layer gets the same converted point.
		assertEquals(30.003883055512777, map(page).getMyLocationData().latitude, 1e-9);
		// showlocation='true' turns the location layer on.
		assertTrue(map(page).isMyLocationEnabled());
	}

	@Test
	public void leftPagesSaveTheCentreAndOnunloadFalseKeepsThePage() throws Exception {
		// The script defines leaving, which the body's onunload reads, and onmessage, which stores
		// what it receives in said.
		BasePage first = Start.openText("<msc id='m'><head><script>var leaving = false, said;"
				+ " function onmessage(m) { said = m; }</script></head><body onunload='leaving'>"
				+ "<map longitude='116.4' latitude='39.9'><position id='a' longitude='116.4' latitude='39.9'/>"
				+ "</map></body></msc>");
		// onMessage reaches the script's onmessage function, and reading said back shows it.
		first.onMessage("hi");
		assertEquals("hi", run(first, "said"));
		// moveto takes longitude first, then latitude, both as strings.
		run(first, "map.moveto('117.2272', '31.8206')");
		// Opened with target _self over the first page, using the file's full path.
		BasePage second = SensorHub.getInstance().openDocument(
				write("<msc id='n'><head/><body><map/></body></msc>").getPath(), null, "_self");
		idle();
		// a page without a centre opens where the page left was moved to
		assertEquals(31.8206, map(second).getMapStatus().target.latitude, 1e-9);
		// Both coordinates are checked.
		assertEquals(117.2272, map(second).getMapStatus().target.longitude, 1e-9);
		// the one map view shows the second page's markers only
		assertEquals(0, map(second).getOverlays().size());
		run(second, "map.moveto('121.5', '31.2')");
		// Closing the top page makes the previous one current again.
		SensorHub.closePage(second, true, false);
		idle();
		// the first page left its own point (onLeave) and opens where the second was left
		assertSame(first, SensorHub.currentPage());
		assertEquals(31.2, map(first).getMapStatus().target.latitude, 1e-9);
		assertEquals(121.5, map(first).getMapStatus().target.longitude, 1e-9);
		// With leaving still false the onunload handler keeps the page open, so first stays
		// current.
		SensorHub.closePage(first, true, false);
		assertSame(first, SensorHub.currentPage());
		// A value that is not false, here the string 'yes', lets the next close go through, and no
		// page remains.
		run(first, "leaving = 'yes'");
		SensorHub.closePage(first, true, false);
		assertNull(SensorHub.currentPage());
	}

	@Test
	public void overlayIsLaidOverTheMapAtItsBoundsUntilATouch() {
		// The div gives explicit left, top, width and height.
		BasePage page = Start.openText("<msc id='m'><head/><body><map/>"
				+ "<div id='d' left='10' top='20' width='200' height='50'/></body></msc>");
		// The layer is added to the MapView itself, as its first child.
		View layer = view(page).getMapView().getChildAt(0);
		assertTrue(layer instanceof LayoutNode);
		assertEquals(10, layer.getLeft());
		assertEquals(20, layer.getTop());
		assertEquals(200, layer.getWidth());
		assertEquals(50, layer.getHeight());
		// An ACTION_DOWN at 300, 300 falls outside the layer's box of 10 to 210 by 20 to 70 and is
		// sent to the page view.
		page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		idle();
		// After the touch the layer is detached from the map view.
		assertNull(layer.getParent());
	}
}
