package gallalix.project.insurance.plan.filter;

/**
 * Style values of a formatted item.
 */
public interface FormatStyle
{
	/**
	 * The style value under this key, or null.
	 */
	String getStyle(String key);
}
