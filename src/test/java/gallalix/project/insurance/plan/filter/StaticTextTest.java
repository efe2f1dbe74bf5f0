/*
 * Checks that StaticText.textOf evaluates a DynamicText once against a value lookup and keeps its
 * style entries and bold flag; an unset style, or one read from a default StaticText, gives null.
 */
package gallalix.project.insurance.plan.filter;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import gallalix.project.insurance.product.attachment.document.DynamicText;

public class StaticTextTest
{
	@Test
	public void textOfEvaluatesOnceAndCopiesStyle()
	{
		Map<String, Object> values = new HashMap<>(Map.of("sum", 100));
		StaticText st = StaticText.textOf(new DynamicText("Sum ${sum}", null, Map.of("color", "red"), true), values::get);
		// The value changes after textOf, yet the text must still read "Sum 100".
		values.put("sum", 200);
		assertEquals("Sum 100", st.getText());
		assertEquals("red", st.getStyle("color"));
		assertNull(st.getStyle("size"));
		assertTrue(st.isBold());
		assertNull(new StaticText().getStyle("color"));
	}
}
