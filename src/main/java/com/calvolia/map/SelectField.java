package com.calvolia.map;

/**
 * A field that opens its list of choices when clicked (AbstractContainer.componentClick).
 */
public class SelectField extends AbstractContainer {
}
