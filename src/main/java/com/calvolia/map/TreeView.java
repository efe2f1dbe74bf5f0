/*
 * Holds a Model whose root vector lists the top-level nodes; setRoot replaces the vector, so one
 * got earlier from getRoot is no longer the tree's.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A tree of items. Its model's root holds the top-level nodes.
 */
public class TreeView extends Component {

	/** The tree's data: the root list of top-level nodes. */
	public static class Model {
		protected Vector<Node> root = new Vector<Node>();

		public Vector<Node> getRoot() {
			return root;
		}

		public void setRoot(Vector<Node> root) {
			this.root = root;
		}
	}

	public Model model = new Model();
}
