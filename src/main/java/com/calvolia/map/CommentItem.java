/*
 * Stores three comment lines and a description as plain fields without checks, so null and empty
 * strings are kept as given; the getters hand them back typed as Object.
 */
package com.calvolia.map;

/**
 * An item with up to three comment lines and a description.
 */
public class CommentItem extends Component {

	protected String comments1;
	protected String comments2;
	protected String comments3;
	protected String describe;

	public Object getComments1() {
		return comments1;
	}

	public void setComments1(String comments1) {
		this.comments1 = comments1;
	}

	public Object getComments2() {
		return comments2;
	}

	public void setComments2(String comments2) {
		this.comments2 = comments2;
	}

	public Object getComments3() {
		return comments3;
	}

	public void setComments3(String comments3) {
		this.comments3 = comments3;
	}

	public Object getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
