/*
 * Looks attachments up by type in the map given at construction, which is stored without copying.
 */
package gallalix.project.insurance.product;

import java.util.Map;

/**
 * An insurance product with its attachments, keyed by type (a document attachment is a List).
 */
public class Product
{
	Map attachments;

	public Product(Map attachments)
	{
		this.attachments = attachments;
	}

	/**
	 * Null when the product has no attachment of this type.
	 */
	public Object getAttachment(String type)
	{
		// A null map throws NullPointerException here; a type mapped to null also gives null.
		return attachments.get(type);
	}
}
