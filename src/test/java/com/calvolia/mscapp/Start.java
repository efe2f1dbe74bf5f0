/*
 * Runs AppContext under Robolectric on a document given as a path, as text, or as the example when
 * null, and returns the page SensorHub shows. open closes the previous run's state and idles the
 * main looper before and after the activity starts, so each call begins fresh and queued work has
 * run. describe turns a page into text lines. For a map page this covers title, centre, zoom, map
 * type, one line per marker or other overlay, and non-map root items as layers.
 */
package com.calvolia.mscapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.calvolia.adapter.map.BaiduMapView;
import com.calvolia.adapter.map.Place;
import com.calvolia.map.BasePage;
import com.calvolia.map.MapItem;
import com.calvolia.map.MapPage;
import com.calvolia.map.Node;
import com.calvolia.map.SensorHub;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs AppContext under Robolectric (the host) on the document that the
 * system property "msc" names (the example asset without it) and prints what the page shows.
 * Run it with: mvn -q test -Dtest=Start -Dmsc=path/to/page.msc
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts AppContext on a document (null: the example) and lets its queued work run. */
	public static BasePage open(String document) {
		// what ending the last run's activity does (AppContext.onDestroy), so each run starts anew
		SensorHub.getInstance().close();
		// Lets work that the close queued finish before the new activity starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = new Intent();
		// Without a document there is no extra, and AppContext opens the example.
		if (document != null)
			intent.putExtra(AppContext.EXTRA_MSC, new File(document).getAbsolutePath());
		Robolectric.buildActivity(AppContext.class, intent).setup();
		// Lets the page's queued loading run, so currentPage returns the page that was built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return SensorHub.currentPage();
	}

	/** Starts AppContext on a document given as text. */
	public static BasePage openText(String msc) {
		// The text goes to a temporary .msc file, deleted on JVM exit, because open takes a path.
		// A write failure becomes an IllegalStateException.
		try {
			File file = File.createTempFile("page", ".msc");
			file.deleteOnExit();
			java.nio.file.Files.write(file.toPath(), msc.getBytes("UTF-8"));
			return open(file.getPath());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a page shows: its title, and for a map page the map's state and overlays. */
	public static String describe(BasePage page) {
		StringBuilder out = new StringBuilder();
		out.append("page: ").append(page.getClass().getSimpleName()).append(" ").append(page.id).append('\n');
		if (!(page instanceof MapPage))
			return out.toString();
		MapPage map = (MapPage) page;
		out.append("title: ").append(map.title).append('\n');
		// Relies on the page view's first child being the BaiduMapView.
		BaiduMap baiduMap = ((BaiduMapView) map.getView().getChildAt(0)).getMapView().getMap();
		MapStatus status = baiduMap.getMapStatus();
		out.append("centre: ").append(status.target.latitude).append(", ").append(status.target.longitude).append('\n');
		// The zoom is cut to an int, so 14.6 prints as 14.
		out.append("zoom: ").append((int) status.zoom).append('\n');
		// Satellite is checked first, so it wins over traffic. Any other map type without traffic
		// prints as street.
		out.append("map type: ").append(baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? "satellite"
				: baiduMap.isTrafficEnabled() ? "traffic" : "street").append('\n');
		for (Overlay overlay : baiduMap.getOverlays()) {
			if (overlay instanceof Marker) {
				// The marker's nativeId extra is the key into the page's points, which give its
				// uid, position and phone.
				Place place = map.points.get(((Marker) overlay).getExtraInfo().getString("nativeId"));
				out.append("marker: ").append(place.uid).append(" at ").append(place.latitude).append(", ")
						.append(place.longitude).append(" phone ").append(place.phone).append('\n');
			} else
				out.append("overlay: ").append(overlay.getClass().getSimpleName()).append('\n');
		}
		// Root items that are not MapItems are listed as layers with their class and id.
		for (Node node : map.getRootItems())
			if (!(node instanceof MapItem))
				out.append("layer: ").append(node.getClass().getSimpleName()).append(" ").append(node.id).append('\n');
		return out.toString();
	}

	@Test
	public void start() {
		BasePage page = open(System.getProperty("msc"));
		// Prints a note instead of a description when no page opened.
		System.out.print(page == null ? "no page opened\n" : describe(page));
	}
}
