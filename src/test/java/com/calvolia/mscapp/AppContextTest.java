/*
 * Opens the bundled example document and checks the map page's title, centre, zoom and map type
 * from Start.describe, and that the map shows three markers.
 */
package com.calvolia.mscapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvolia.map.BasePage;
import com.calvolia.map.MapPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void exampleOpensAsMapPageWithItsCentreZoomTypeAndMarkers() {
		BasePage page = Start.open(null);
		assertTrue(page instanceof MapPage);
		// Marker, layer and overlay lines are removed, so only the fixed lines are compared.
		assertEquals("page: MapPage example\n"
				+ "title: Offices near Tiananmen\n"
				+ "centre: 39.915136, 116.403865\n"
				+ "zoom: 14\n"
				+ "map type: street\n", Start.describe(page).replaceAll("(?m)^(marker|layer|overlay): .*\n", ""));
		// Splitting on "marker: " gives one more piece than there are markers. The -1 limit keeps
		// trailing empty pieces.
		assertEquals(3, Start.describe(page).split("marker: ", -1).length - 1);
	}
}
