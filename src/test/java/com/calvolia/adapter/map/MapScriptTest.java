/*
 * Opens small msc pages with Start.openText, drives their map through script calls made with run,
 * and checks the Baidu map's overlays and status, the route registry, search callbacks and shape
 * options. kinds turns the overlay list into one letter per overlay, so one string checks both
 * which overlays are shown and their order. The route tests share ROUTE_PAGE, whose route r is in
 * MapPage.registry as soon as the page opens. The last two tests call BaiduMapView and PlaceHolder
 * directly, with no page.
 */
package com.calvolia.adapter.map;

import static com.calvolia.adapter.map.MapPageTest.map;
import static com.calvolia.adapter.map.MapPageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.c.a.b.b_2;
import com.calvolia.element.PolygonOverlay;
import com.calvolia.element.SearchItem;
import com.calvolia.map.BasePage;
import com.calvolia.map.MapPage;
import com.calvolia.mscapp.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a page's script (or a native caller) does with the map: commands, routes, searches, shapes. */
@RunWith(RobolectricTestRunner.class)
public class MapScriptTest {

	/**
	 * A map centred on 116.4, 39.9 with one route r that has three text attributes and two
	 * positions, both at latitude 39.91 and 0.02 degrees of longitude apart.
	 */
	static final String ROUTE_PAGE = "<msc id='m'><head/><body><map longitude='116.4' latitude='39.9'>"
			+ "<route id='r' mode='walking' description='Along Chang an' range='1.2 km'>"
			+ "<position longitude='116.39' latitude='39.91'/><position longitude='116.41' latitude='39.91'/>"
			+ "</route></map></body></msc>";

	/** The overlays on the page's map by kind: markers, lines, others. */
	static String kinds(BasePage page) {
		StringBuilder out = new StringBuilder();
		// Letters follow getOverlays order, and Marker is tested before Polyline; anything else,
		// such as a circle or polygon, counts as O, and a map with no overlays gives the empty
		// string.
		for (Overlay o : map(page).getOverlays())
			out.append(o instanceof Marker ? "M" : o instanceof Polyline ? "L" : "O");
		return out.toString();
	}

	@Test
	public void commandsDrawAndClearPositionsMoveZoomAndRoutes() {
		BasePage page = Start.openText(ROUTE_PAGE);
		// drawPosition puts p1 on the map as a Marker, the first overlay, whose extra info holds
		// 'p1' under nativeId.
		run(page, "map.createPosition('116.40', '39.90', 'p1'); map.drawPosition('p1')");
		List<Overlay> shown = map(page).getOverlays();
		assertEquals("p1", ((Marker) shown.get(0)).getExtraInfo().getString("nativeId"));
		// Once clearPosition removes the marker, the route's polyline is the only overlay; moveto
		// gets latitude 100, beyond 90 degrees, and the scale string '5' becomes zoom 5.
		run(page, "map.clearPosition('p1'); map.moveto('116.5', '100'); map.setScale('5'); map.drawRoute('r')");
		assertEquals("L", kinds(page));
		// latitude out of range: reset to 0
		assertEquals(0.0, map(page).getMapStatus().target.latitude, 0);
		assertEquals(116.5, map(page).getMapStatus().target.longitude, 0);
		assertEquals(5, (int) map(page).getMapStatus().zoom);
		// clearRoute removes the route's line, leaving no overlays at all.
		run(page, "map.clearRoute('r')");
		assertEquals("", kinds(page));
	}

	@Test
	public void routeParamsGiveTheRegisteredRoute() {
		Start.openText(ROUTE_PAGE);
		// The route is read by id from the static registry; dispatch takes the property name as
		// its second argument and returns the attribute text as written in the markup.
		RouteParams route = MapPage.registry.get("r").params;
		assertEquals("walking", route.dispatch(null, "mode", 0, null));
		assertEquals("Along Chang an", route.dispatch(null, "description", 0, null));
		assertEquals("1.2 km", route.dispatch(null, "range", 0, null));
		// routeTime is not set on r, so dispatch returns null rather than an empty string.
		assertNull(route.dispatch(null, "routeTime", 0, null));
		// ROUTE_PAGE has two positions, the second at longitude 116.41, and the result of
		// getRoutesTraffic is checked against them below.
		b_2 routes = (b_2) route.dispatch(null, "getRoutesTraffic", 0, null);
		assertEquals(2, routes.a());
		assertEquals("116.41", ((SearchItem) routes.e(1)).item.getLongitude());
	}

	@Test
	public void nearbySearchReturnsMatchesWithinTheRadiusAndNotifiesOnce() {
		// calls counts runs of the callback found, and got keeps what it last received; hits
		// counts runs of the handler given as a string.
		BasePage page = Start.openText("<msc id='m'><head><script>var calls = 0, hits = 0, got;"
				+ " function found(r) { calls++; got = r; }</script></head><body><map>"
				+ "<position id='centre' longitude='116.404' latitude='39.915'/></map></body></msc>");
		run(page, "var centre = document.getElementById('centre')");
		// the palace museum is 869 m away, the national museum 1138 m, Tian'anmen 24 m but no museum
		run(page, "var r = map.searchPositionInRegion(centre, '1000', '博物', 'hits++', found)");
		// With a 1000 m radius only one place qualifies: 869 is within 1000, 1138 is not, and the
		// 24 m place fails the keyword, so both handlers ran once with a one-item array that is
		// the same object the search returned.
		assertEquals("1,1,1,39.9228,116.4034,true", run(page,
				"[calls, hits, got.length, got[0].latitude, got[0].longitude, got === r].join()"));
		// A keyword with no match runs neither handler, so the counters stay at 1 and 1.
		run(page, "map.searchPositionInRegion(centre, '1000', 'none such', 'hits++', found)");
		assertEquals("1,1", run(page, "[calls, hits].join()"));
		// searchPosition and searchRoute each return their own empty array here.
		assertEquals("0,0,false", run(page, "var p = map.searchPosition('poi', 'museum', found);"
				+ " var q = map.searchRoute(got[0], centre, 'walk', null, found); [p.length, q.length, p === q].join()"));
	}

	@Test
	public void shapesFromSearchItemsAndPathsEndOnTheMap() {
		// Three positions at the corners of a small triangle; they are on the map as markers
		// before any shape is added.
		BasePage page = Start.openText("<msc id='m'><head/><body><map><position id='a' longitude='116.39' latitude='39.91'/>"
				+ "<position id='b' longitude='116.41' latitude='39.91'/><position id='c' longitude='116.40' latitude='39.92'/>"
				+ "</map></body></msc>");
		// addOverlay answers true for each of the four shapes and false for a plain object; bare
		// is built but never added.
		assertEquals("true,true,true,true,false", run(page, "var a = document.getElementById('a'), b = document.getElementById('b'),"
				+ " c = document.getElementById('c'); var ci = new Circle(a, 300); ci.strokeStyle = '#ff0000';"
				+ " var li = new Line(a, b); li.strokeStyle = '#00ff00';"
				+ " var pl = new Polyline([a, b, c]); pl.strokeStyle = '#0000ff'; pl.strokeOpacity = 0.5; pl.lineWidth = 3;"
				+ " var pg = new Polygon([]); pg.setPath([116.39, 39.91, 116.41, 39.91, 116.40, 39.92]);"
				+ " pg.fillStyle = '#00ff00'; pg.fillOpacity = 0.4; pg.strokeStyle = '#ff0000'; pg.lineWidth = 2;"
				+ " var bare = new Polygon([]); bare.lineWidth = 1;"
				+ " [map.addOverlay(ci), map.addOverlay(li), map.addOverlay(pl), map.addOverlay(pg), map.addOverlay({})].join()"));
		// The three position markers come first, then the shapes in the order they were added:
		// circle O, line L, polyline L, polygon O.
		assertEquals("MMMOLLO", kinds(page));
		assertEquals("#0000ff,0.5,3,#00ff00,0.4,2", run(page,
				"[pl.strokeStyle, pl.strokeOpacity, pl.lineWidth, pg.fillStyle, pg.fillOpacity, pg.lineWidth].join()"));
		// The colour strings become Android colours, '#00ff00' giving Color.GREEN and '#ff0000'
		// Color.RED, so fillOpacity 0.4 is not folded into getFillColor.
		PolygonOptions polygon = ((PolygonOverlay) run(page, "pg")).getOptions();
		assertEquals(Color.GREEN, polygon.getFillColor());
		assertEquals(Color.RED, polygon.getStroke().color);
		// replaceOverlays drops everything else, the position markers included, and leaves only
		// pg.
		run(page, "map.replaceOverlays(pg)");
		assertEquals("O", kinds(page));
	}

	@Test
	public void gpsPointsConvertToBd09() {
		// Latitude comes first in both the arguments and the result; 39.915, 116.404 moves to
		// about 39.9227, 116.4166, a shift of some 0.008 and 0.013 degrees.
		String[] bd = BaiduMapView.convertToBaidu("39.915", "116.404");
		assertEquals(39.922699552216216, Double.parseDouble(bd[0]), 1e-9);
		assertEquals(116.41662724378733, Double.parseDouble(bd[1]), 1e-9);
	}

	@Test
	public void placeHolderReadsUnparsableCoordinatesAsZero() {
		// The first argument, 'north', does not parse, so latitude becomes 0 in the place and in
		// its position, while the longitude 116.4 and the postcode pass through.
		Place place = new PlaceHolder("north", "116.4", "1 Main Street", "100006").getPlace();
		assertEquals(0.0, place.latitude, 0);
		assertEquals(116.4, place.longitude, 0);
		assertTrue(place.position.latitude == 0.0 && "100006".equals(place.postcode));
	}
}
