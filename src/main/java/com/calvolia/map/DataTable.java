/*
 * Holds a model whose CellSpan gives the table's row index and group id, plus an action type whose
 * setter returns 1 on a change and -1 otherwise.
 */
package com.calvolia.map;

/**
 * A table of data. Its model holds the span of its cells: the index is the row part (set by
 * the table script), the group id the group part (set by the group script).
 */
public class DataTable extends Component {

	/** The table's cell model. */
	public static class Model {
		protected CellSpan span;

		public CellSpan getSpan() {
			return span;
		}

		public void setSpan(CellSpan span) {
			this.span = span;
		}
	}

	public Model model = new Model();
	protected String actionType;

	public String getActionType() {
		return actionType;
	}

	/** Returns 1 when the action type changed, -1 when it was already that. */
	public byte setActionType(String actionType) {
		if (ElementHelper.same(actionType, this.actionType))
			return -1;
		this.actionType = actionType;
		return 1;
	}

	public int getGroupId() {
		// A missing model or span reads as group 0, just as getIndex then reads index 0.
		return model == null || model.getSpan() == null ? 0 : model.getSpan().group;
	}

	public int getIndex() {
		return model == null || model.getSpan() == null ? 0 : model.getSpan().index;
	}

	/** A copy with its own model at the same span. */
	@Override
	public Object clone() {
		DataTable copy = (DataTable) super.clone();
		if (model != null) {
			copy.model = new Model();
			// The span is shared, not copied; its fields are final, so it stays the same for both
			// tables until either model is given a new span.
			copy.model.setSpan(model.getSpan());
		}
		return copy;
	}
}
