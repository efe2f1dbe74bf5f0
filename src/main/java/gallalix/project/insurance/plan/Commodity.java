/*
 * Pairs a product with the factor values its attachments are evaluated against. Both are set once
 * in the constructor, kept in package-private fields and read through getters.
 */
package gallalix.project.insurance.plan;

import gallalix.project.insurance.product.Product;
import gallalix.tool.formula.Factors;

/**
 * A product placed in a plan, with the factor values it is filtered against.
 */
public class Commodity
{
	Product product;

	Factors factors;

	public Commodity(Product product, Factors factors)
	{
		this.product = product;
		this.factors = factors;
	}

	public Product getProduct()
	{
		return product;
	}

	public Factors getFactors()
	{
		return factors;
	}
}
