package gallalix.project.insurance.plan.filter;

import java.io.Serializable;

import gallalix.project.insurance.plan.Commodity;

/**
 * A filter that turns a commodity's attachment into output for that commodity's factors.
 */
public interface FilterCommodity extends Serializable
{
	/**
	 * Null when the commodity's product has no attachment of this type.
	 */
	Object filtrate(Commodity commodity, String type);
}
