/*
 * Checks that DocumentFilter turns a product's "doc" list into static texts and tables, filling in
 * ${name} placeholders from the factors. Items whose condition is false, and items of other kinds,
 * are dropped. A product without "doc" gives null.
 */
package gallalix.project.insurance.plan.filter;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import gallalix.project.insurance.plan.Commodity;
import gallalix.project.insurance.plan.filter.table.Table;
import gallalix.project.insurance.product.Product;
import gallalix.project.insurance.product.attachment.document.DynamicText;
import gallalix.project.insurance.product.attachment.table.TableDef;
import gallalix.tool.formula.Factors;

public class DocumentFilterTest
{
	/**
	 * Factors read from a fixed map, so name is Ann, age is 42, and any other name gives null.
	 */
	private final Factors factors = Map.<String, Object>of("name", "Ann", "age", 42)::get;

	private List filtrate(Object... items)
	{
		// The items become the product's "doc" entry, and the filter reads that entry for a
		// Commodity built with the factors.
		Product product = new Product(Map.of("doc", Arrays.asList(items)));
		return (List)new DocumentFilter().filtrate(new Commodity(product, factors), "doc");
	}

	private static String text(Object item)
	{
		return ((StaticText)item).getText();
	}

	@Test
	public void filtrateEvaluatesTextsAndTables()
	{
		// ${name} becomes Ann, "age >= 18" holds for 42, and a table cell ${age} becomes 42.
		List out = filtrate(new DynamicText("Hi ${name}", null, null, false),
			new DynamicText("adult", "age >= 18", null, false),
			new TableDef(null, List.of(List.of(new DynamicText("${age}", null, null, false)))));
		assertEquals(3, out.size());
		assertEquals("Hi Ann", text(out.get(0)));
		assertEquals("adult", text(out.get(1)));
		assertEquals("42", text(((List)((Table)out.get(2)).getRows().get(0)).get(0)));
	}

	@Test
	public void filtrateLeavesOutFalseConditionsOtherItemsAndMissingTypes()
	{
		List out = filtrate(new DynamicText("minor", "age < 18", null, false),
			new TableDef("age < 18", List.of()), "other", new DynamicText("kept", null, null, false));
		assertEquals(1, out.size());
		assertEquals("kept", text(out.get(0)));
		assertNull(new DocumentFilter().filtrate(new Commodity(new Product(Map.of()), factors), "doc"));
	}
}
