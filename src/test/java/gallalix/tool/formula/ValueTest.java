/*
 * Checks Value.booleanOf on conditions over named factors: typed comparisons, and/or/not with
 * parentheses, skipping a right side that is not needed, and IllegalArgumentException for
 * malformed conditions.
 */
package gallalix.tool.formula;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class ValueTest
{
	private final Factors factors = Map.<String, Object>of("age", 42, "sex", "F", "smoker", false)::get;

	private boolean eval(String condition)
	{
		return Value.booleanOf(condition, factors);
	}

	@Test
	public void comparesAndCombines()
	{
		assertTrue(eval("age >= 42 and age <= 42 and age > 41 and age < 43 and sex == 'F'"));
		assertTrue(eval("age == 42.0 and sex < 'M' and smoker == false"));
		assertFalse(eval("not (age >= 18 or smoker)"));
		// This holds only if and binds tighter than or, giving (false and true) or true.
		assertTrue(eval("false and true or true"));
		// age == '42' is false rather than an error, though age > 'x' throws below.
		assertFalse(eval("age != 42 or age > 42 or age < 42 or age == '42'"));
	}

	@Test
	public void rightSideIsReadOnlyWhenNeeded()
	{
		// No factor is named missing, so evaluating the right side would throw; these pass only
		// because that side is skipped.
		assertTrue(eval("true or missing > 1"));
		assertFalse(eval("false and missing > 1"));
	}

	@Test
	public void badConditionsThrow()
	{
		for (String bad : new String[] { "age", "missing", "age > 'x'", "age = 42", "(age > 1", "age > 1 )", "age >", "true and 1" })
		{
			try
			{
				eval(bad);
				fail(bad);
			}
			catch (IllegalArgumentException expected)
			{
			}
		}
	}
}
