/*
 * Checks that DynamicText.getText fills every ${name} reference from the factors, repeated ones
 * included, and throws IllegalArgumentException for a name the factors do not supply.
 */
package gallalix.project.insurance.product.attachment.document;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import gallalix.tool.formula.Factors;

public class DynamicTextTest
{
	@Test
	public void getTextFillsReferencesAndRejectsMissingOnes()
	{
		// "A$1" must come out as written, so a "$" in a value is not read as a replacement group.
		Factors factors = Map.<String, Object>of("name", "A$1", "age", 42)::get;
		assertEquals("A$1 (42), A$1", new DynamicText("${name} (${age}), ${name}", null, null, false).getText(factors));
		try
		{
			new DynamicText("${missing}", null, null, false).getText(factors);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
