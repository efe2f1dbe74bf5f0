/*
 * A checked exception with no message or state of its own.
 */
package gallalix.project.insurance.plan.filter;

/**
 * Declared by the FilterMgr getters; they return null instead of throwing it.
 */
public class FilterNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;
}
