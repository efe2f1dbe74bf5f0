/*
 * Checks that carousel, progress bar, icon, comment and colour-bar properties keep what the script
 * writes, and which writes re-register their element. Colour properties take only valid colours,
 * so a refused value neither changes the property nor registers anything.
 */
package com.calvolia.element;

import static com.calvolia.element.ElementTextPropertiesTest.open;
import static com.calvolia.element.ElementTextPropertiesTest.registered;
import static com.calvolia.element.ElementTextPropertiesTest.run;
import static org.junit.Assert.assertEquals;

import com.calvolia.map.BasePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Carousel, progress bar, icon, comment and colour-bar properties, read and written by a page's script. */
@RunWith(RobolectricTestRunner.class)
public class ElementWidgetPropertiesTest {

	@Test
	public void carouselProgressIconAndCommentValuesAreKept() {
		BasePage page = open("<Carousel id='c'/><ProgressBar id='b'/><IconElement id='i'/><IconListItem id='l'/>"
				+ "<CommentItem id='m'/>");
		// These values are kept, as the final read shows, but none of these writes registers its
		// element.
		run(page, "c.minposition = 1; c.maxposition = 4; c.rotatetime = 300; c.rotatemode = 'loop'; c.rotateX = '10';"
				+ " c.rotateY = '20'; m.comments1 = 'a'; m.comments2 = 'b'; m.comments3 = 'c'; m.describe = 'd'");
		assertEquals("", registered(page));
		// Each of c, b, i and l is reported once, however many of its properties change.
		run(page, "c.indicatorsrc = 'dot.png'; c.sequence = '2,1'; b.showpercentage = 'true'; b.prompt_left = '0';"
				+ " b.prompt_right = '100'; i.desp = 'home'; i.icon_down = 'd.png'; i.icon_focus = 'f.png';"
				+ " l.lefticonsize = '16'; l.righticonsize = '24'");
		assertEquals("c b i l", registered(page));
		// Writing values each element already holds registers nothing.
		run(page, "c.indicatorsrc = 'dot.png'; b.prompt_left = '0'; i.desp = 'home'; l.lefticonsize = '16'");
		assertEquals("", registered(page));
		// c.sequence '2,1' shows as 2,1 inside its group, because arrays join with commas before
		// the outer join uses '|'.
		assertEquals("1,4,300,loop,10,20,dot.png,2,1|true,0,100|home,d.png,f.png,16,24|a,b,c,d", run(page,
				"[[c.minposition, c.maxposition, c.rotatetime, c.rotatemode, c.rotateX, c.rotateY, c.indicatorsrc, c.sequence],"
						+ " [b.showpercentage, b.prompt_left, b.prompt_right], [i.desp, i.icon_down, i.icon_focus,"
						+ " l.lefticonsize, l.righticonsize], [m.comments1, m.comments2, m.comments3, m.describe]].join('|')"));
	}

	@Test
	public void colourBarsTakeValidColoursOnly() {
		BasePage page = open("<IndexedList id='x'/><TabStrip id='s'/><ChoiceGroup id='g'/>");
		// None of these values is taken: the later reads show them replaced only by the #rrggbb
		// values written next, and nothing registers.
		run(page, "x.groupbarbgcolor = 'grey'; x.namecolor = '#12'; x.indexbarcolor = 'red'; g.selectedcolor = 'bad'");
		assertEquals("", registered(page));
		run(page, "x.groupbarbgcolor = '#eeeeee'; x.namecolor = '#333333'; x.indexbarcolor = '#ff0000'");
		assertEquals("x", registered(page));
		// These two writes are reported only as the page. s.cutlineColor later reads #0000ff, not
		// the 'ff' written here.
		run(page, "s.cutlineColor = 'ff'; g.selectedcolor = '#00ff00'");
		assertEquals("p", registered(page));
		// selectedcolor reads back as a number. ">>> 0" makes it unsigned, so toString(16) shows
		// ff00ff00: the 00ff00 written above, led by ff.
		assertEquals("#eeeeee|#333333|#ff0000|#0000ff|ff00ff00", run(page,
				"[x.groupbarbgcolor, x.namecolor, x.indexbarcolor, s.cutlineColor, (g.selectedcolor >>> 0).toString(16)].join('|')"));
	}
}
