/*
 * Declares no fields or methods and only carries the Serializable type.
 */
package gallalix.project.insurance.plan;

import java.io.Serializable;

/**
 * An insurance plan. Serializable, because the customer factors built from it keep it.
 */
public class Plan implements Serializable
{
	/**
	 * Fixed explicitly rather than computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
}
