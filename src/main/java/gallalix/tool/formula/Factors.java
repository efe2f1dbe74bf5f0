package gallalix.tool.formula;

/**
 * Named values that formulas read.
 */
public interface Factors
{
	/**
	 * The value of the named factor, or null when there is none.
	 */
	Object get(String name);
}
