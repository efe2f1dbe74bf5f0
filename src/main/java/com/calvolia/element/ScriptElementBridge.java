/*
 * Lets script code read and change the properties of one UI Node through evalNative. Each integer
 * inst value selects a case that checks the concrete type of element with instanceof. The case
 * then either reads a property and passes it to stack.a(sp, ...), or takes an argument from
 * stack.f, stack.a, stack.b or stack.e and applies it. Most setters record in a local flag whether
 * the change touched actions (0) or attributes (1), and after the switch refreshElement turns that
 * flag into an ElementRegistry.register call for owner.page. Children passed in by scripts arrive
 * as UIElement wrappers, whose element field is read and in some cases replaced. getText and
 * runInnerScript serve the text-reading case and the content-reload case.
 */
package com.calvolia.element;

import com.calvolia.action.Action;
import com.calvolia.action.Actions;
import com.calvolia.action.ScriptAction;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.ui.Player;
import com.calvolia.core.Routes;
import com.calvolia.graphics.ImageLayout;
import com.calvolia.map.AsyncDataManager;
import com.calvolia.map.AutoWrapText;
import com.calvolia.map.Barcode;
import com.calvolia.map.BaseListPage;
import com.calvolia.map.BasePage;
import com.calvolia.map.ButtonElement;
import com.calvolia.map.ButtonPanel;
import com.calvolia.map.CanvasElement;
import com.calvolia.map.CellSpan;
import com.calvolia.map.ColorElement;
import com.calvolia.map.Component;
import com.calvolia.map.ConditionView;
import com.calvolia.map.ContentBox;
import com.calvolia.map.DataField;
import com.calvolia.map.DataItem;
import com.calvolia.map.DataManager;
import com.calvolia.map.DataSet;
import com.calvolia.map.DataTable;
import com.calvolia.map.DateProperty;
import com.calvolia.map.DateValue;
import com.calvolia.map.DefaultColors;
import com.calvolia.map.DescriptionText;
import com.calvolia.map.DeviceInfo;
import com.calvolia.map.ElementHelper;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.HtmlElement;
import com.calvolia.map.LabelText;
import com.calvolia.map.LabeledGroup;
import com.calvolia.map.LinkBar;
import com.calvolia.map.LinkButton;
import com.calvolia.map.ListView;
import com.calvolia.map.ListViewItem;
import com.calvolia.map.MultiButton;
import com.calvolia.map.Node;
import com.calvolia.map.PageContainer;
import com.calvolia.map.PageListener;
import com.calvolia.map.PropertyItem;
import com.calvolia.map.PropertyTree;
import com.calvolia.map.RadioGroup;
import com.calvolia.map.RecordSet;
import com.calvolia.map.RichText;
import com.calvolia.map.ScriptableElement;
import com.calvolia.map.SelectableTextBox;
import com.calvolia.map.SensorHub;
import com.calvolia.map.Slider;
import com.calvolia.map.StaticText;
import com.calvolia.map.TextBox;
import com.calvolia.map.TitleBar;
import com.calvolia.map.ValueField;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeFactory;
import com.c.a.b.b_2;
import com.c.a.b.f;
import com.c.a.b.g;

import java.util.List;

/**
 * Extends g and falls back to g.evalNative for any inst value it does not handle. Its only state
 * is the wrapped node and the scope that owns it.
 */
class ScriptElementBridge extends g {

	/**
	 * The node every case acts on. When it is null, evalNative does nothing at all, not even the
	 * super call. Case 70002 may replace it with the node returned by
	 * ElementHelper.defineWithStyle.
	 */
	public Node element;

	/**
	 * Supplies the page used for registration, child insertion, layout and handler calls. It
	 * starts null and is dereferenced without a check, so it has to be assigned before any case
	 * that reads owner.page runs.
	 */
	ScriptScope owner = null;

	/**
	 * Passes parent to g unchanged; element and owner are left for the caller to set.
	 */
	public ScriptElementBridge(g parent) {
		super(parent);
	}
	
	
	/**
	 *  当引用的element对象发生修改的时候，重新调用注册方法
	 * @param type 0:action 1:att
	 */
	void refreshElement(int type) {
		// Maps the flag from evalNative onto registration. 0 re-registers the page without a node,
		// 1 registers it with element, and -1 or any other int leaves the registry alone. Because
		// several cases assign a setter's int result straight to the flag, that result decides
		// whether registration happens.
		if (type == 0) {
			ElementRegistry.register(owner.page, null);
		} else if (type == 1) {
			ElementRegistry.register(owner.page, element);
		}
	}
	

	/**
	 * Runs one property operation on element, chosen by inst. Every case that ends with break
	 * reaches refreshElement with the flag it set. Cases that return early skip registration
	 * entirely: the jsdata link guard, a child that is already present, and a null reference page.
	 * The locals act as defaults: value stays null, number 0, status 1 and horizontalAlign 2
	 * unless a case changes them. That is why many read cases hand back null, 0 or false for
	 * element types they do not support.
	 */
	@Override
	public void evalNative(int inst, b_2 stack, int sp, int argc) {
		int horizontalAlign = 2;
		String text = null;
		Object value = null;
		int number = 0;
		int status = 1;
		//是否修改了element或作为容器的组建的结构
		// -1: 无变化//未修改,不必注册
		//0:action改变（需要重新注册）
		//1:att改变(需要重新注册)
		int hasModifiedElementOrStructure = -1;
		if(element!=null){
			switch (inst) {
			case 70001: {
				// A PropertyTree reports its own name instead of the generic tagName.
				if(element instanceof PropertyTree) {
					stack.a(sp,((PropertyTree) element).getName());
					break;
				}
				stack.a(sp, element.tagName);
				break;
			}
			case 70002:{
				// A PropertyTree defines the style in place and the style string is echoed back.
				// Every other node goes through ElementHelper.defineWithStyle, which returns the
				// node to keep in slot 0 and the registration flag in slot 1.
				String style=stack.f(sp);
				if(element instanceof PropertyTree){
					PropertyTree tree=((PropertyTree)element);
					tree.defineStyle(style, owner.page);
					stack.a(sp, style);
					hasModifiedElementOrStructure=1;
					break;
				}
				Object [] objArray= ElementHelper.defineWithStyle(owner.page, element, style);
				element=(Node)objArray[0];
				// The slot 1 flag is printed to a string and parsed as a byte, so it must print as
				// a small integer such as -1, 0 or 1.
				hasModifiedElementOrStructure = Byte.parseByte(String.valueOf(objArray[1]));
				break;
			}
			case 70003: {// 同步label/或者textbox的值
				// Hands back the same text getText builds, with isForScripting false.
				stack.a(sp, getText(false));
				break;
			}
			case 70004: {
				// The first type that matches sets its label and breaks, so only one branch
				// applies. Types not listed leave the flag at -1.
				String v= stack.f(sp);
				if(element instanceof LabeledGroup) {
					hasModifiedElementOrStructure = ((LabeledGroup) element).getLabel().setText(v);
					break;
				}
				if(element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText) element).setLabel(v, owner.page);
					break;
				}
				if (element instanceof ButtonElement) {
					ButtonElement button = (ButtonElement)element;
					hasModifiedElementOrStructure = button.setLabel(v);
					// A button inside a ButtonPanel belongs to a MultiButton. That field's shown
					// selection is moved to the new label so the two stay in step.
					ButtonPanel panel = (ButtonPanel)button.container;
					if(panel!=null) {
						((MultiButton)panel.field).selectText(button.getText()); //设置新的选中值
					}
					break;
				}
				if (element instanceof Barcode) {
					Barcode barcode = (Barcode) this.element;
					// A null or unchanged content is ignored, and nothing is re-registered.
					if((v!=null)&&(!v.equals(barcode.content))) {
						barcode.content=v;
						hasModifiedElementOrStructure=1;
					}
					break;
				}
				if(element instanceof AutoWrapText) {
					AutoWrapText autoText=(AutoWrapText)element;
					String title=autoText.getText();
					// Only a real change is applied. When the text has a RichText, its width is
					// re-applied from its current layout width and only an action (0) registration
					// follows. Without a RichText, attributes are re-registered.
					if((v!=null)&&(!v.equals(title))) {
						autoText.setText(owner.page, v);
						RichText richText= autoText.getRichText();
						if(richText!=null) {
							richText.applyWidth(richText.getLayoutWidth());
							hasModifiedElementOrStructure=0;
							break;
						}
						hasModifiedElementOrStructure=1;
					}
					break;
				}
				if (element instanceof ListViewItem){
					ListViewItem box = (ListViewItem)element;
					// A ListViewItem without a label ignores the new text.
					if(box.label!=null) {
						hasModifiedElementOrStructure = box.label.setLabel(v, owner.page);
					}
				}
				break;
			}
			case 70005: {
				if(this.element instanceof HtmlElement) {
					// HtmlElement is tested first, and each other matching type yields its own
					// notion of value. A ListView yields a value only when its adapter is a
					// ConditionView.TextAdapter, in which case the description content is read.
					// Unmatched types leave value null.
					value=((HtmlElement)element).getInputValue();
				} else if(!(this.element instanceof RadioGroup)) {//RadioGroup 不返回值 暂不支持
					if(element instanceof LabeledGroup) {
						value = ((LabeledGroup)element).value;
					} else if(element instanceof LinkButton) {
						value = ((LinkButton)element).getText();
					}else if(element instanceof ButtonElement) {
						value = ((ButtonElement)element).getText();
					}else if(this.element instanceof SelectableTextBox) {
						value = ((SelectableTextBox)this.element).selection;
					} else if(element instanceof PropertyItem) {
						value = ((PropertyItem)element).getItemValue();
					} else if(this.element instanceof ListView) {
						if(((PageContainer)this.element).adapter instanceof ConditionView.TextAdapter) {
							value = ((ConditionView.TextAdapter)((PageContainer)this.element).adapter).getDescription().getContent();
						}		
					} else if(this.element instanceof DataItem){
						value = ((DataItem)element).getItemValue();
					}
				}
				stack.a(sp, value);
				break;
			}
			case 70006: {
				String v=stack.f(sp);
				
				// HtmlElement returns its own flag from setInputValue. The remaining branches are
				// tried in order, and the first match wins.
				if(this.element instanceof HtmlElement) {
					hasModifiedElementOrStructure=((HtmlElement)element).setInputValue(v);
					break;
				}
				if(!(this.element instanceof RadioGroup)){//RadioGroup 不返回值 暂不支持
					if(this.element instanceof LabeledGroup) {
						hasModifiedElementOrStructure=((LabeledGroup)this.element).setGroupValue(v);
						break;
					}
					if(element instanceof DescriptionText){
						// Sets both the shown content and rawValue, then re-applies the source
						// type ("unknown" when none is set). The text is also copied into an
						// attached editor, so the edited text matches the stored one.
						DescriptionText descText =((DescriptionText)element);
						descText.setContent(v);
						descText.rawValue=v;
						String sourceType= descText.sourceType;
						ElementHelper.applySourceType(descText, sourceType==null ? "unknown" : sourceType);
						
						if(descText.editor!=null) {
							descText.editor.input.setText(v);
						}
						hasModifiedElementOrStructure=1;
						break;
					}
					if(this.element instanceof ButtonElement){
						hasModifiedElementOrStructure=((ButtonElement)element).setLabel(v);
						break;
					}
					if(this.element instanceof LinkButton){
						hasModifiedElementOrStructure=((LinkButton)element).setText(v);
						break;
					}
					if(this.element instanceof SelectableTextBox) {
						// After selecting, editability is re-applied with its current value, so
						// the box refreshes its editing state for the new selection.
						hasModifiedElementOrStructure = ((SelectableTextBox)element).select(v);
						((SelectableTextBox)element).refreshEditable(((SelectableTextBox)element).isEditable());
						break;
					}
					if(element instanceof PropertyItem) {
						hasModifiedElementOrStructure = ((PropertyItem)element).setItemValue(v);
						break;
					}
					if(this.element instanceof ListView) {
						// Only a ListView whose adapter is a ConditionView.TextAdapter is updated.
						// It takes the same steps as a plain DescriptionText, except for the
						// editor copy.
						if(((PageContainer)this.element).adapter instanceof ConditionView.TextAdapter) {
							DescriptionText descText = ((ConditionView.TextAdapter)((PageContainer)this.element).adapter).getDescription();
							hasModifiedElementOrStructure = descText.setContent(v);
							descText.rawValue=v;
							String sourceType= descText.sourceType;
							ElementHelper.applySourceType(descText, sourceType==null ? "unknown" : sourceType);
						}
						break;
					}
					if(this.element instanceof DataItem){
						// Stores the item value, then calls updateIndex with the item's own index.
						// The flag stays -1, so nothing is re-registered.
						DataItem item = (DataItem)this.element;
						item.setItemValue(v);
						item.updateIndex(item.getIndex());
					}
				}
				break;
			}
			case 70007: {
				String collaborateValue;
				// Picks the value source by type. The final branch casts element.getValue() to
				// String, so that value must be a String or null.
				if (this.element instanceof DataField) {
					collaborateValue = ((DataField) this.element).inputText;
				} else if (this.element instanceof MultiButton) {
					collaborateValue = (String) ((MultiButton) this.element).getValue();
				} else if (this.element instanceof SelectableTextBox) {
					collaborateValue = (String)((SelectableTextBox) this.element).getDisplayText();
				} else if (this.element instanceof LabelText) {
					collaborateValue = ((LabelText) this.element).getText();
				} else if (this.element instanceof DateValue) {
					collaborateValue = ((DateValue) this.element).getDate();
				} else {
					collaborateValue = (String) this.element.getValue();
				}
				// For collaborative elements a null value becomes "". For other elements null is
				// handed back as null.
				stack.a(sp, ElementHelper.isCollaborative(element) && collaborateValue == null ? "" : collaborateValue);
				break;
			}
			case 70008: {
				// Order matters here. Slider, DataField, MultiButton, ButtonElement and StaticText
				// are tested first, each with its own flag. MultiButton.loadData and StaticText
				// leave registration off.
				String v=stack.f(sp);
				if(element instanceof Slider) {//滑动块
					((Slider)element).setMinValue(v);
					hasModifiedElementOrStructure=0;
					break;
				}
				if (element instanceof DataField) {
					((DataField) this.element).setInputText(v);
					hasModifiedElementOrStructure=1;
					break;
				}
				if (element instanceof MultiButton) {
					((MultiButton) this.element).loadData(v);
					break;
				}
				if(element instanceof ButtonElement){
					ButtonElement button = (ButtonElement)element;
					// The owning MultiButton's value changes only when this button's text equals
					// the field's selected text. Changing an option that is not selected therefore
					// leaves the field's value alone.
					if(button.container!=null && ((ButtonPanel)button.container).field instanceof MultiButton) {
						MultiButton multiField = (MultiButton)((ButtonPanel)button.container).field;
						if(button.getText().equals(multiField.getSelectedText())){
							multiField.setValue(v);
						}
					}
					element.setValue(v);
					hasModifiedElementOrStructure=0;
					break;
				}
				if(element instanceof StaticText){
					element.setValue(v);
					hasModifiedElementOrStructure=-1;
					break;
				}
				// RadioGroup and LabeledGroup skip this block and take the last lines of the case
				// instead, which set the value and flag an action change.
				if(!(this.element instanceof RadioGroup) && !(this.element instanceof LabeledGroup)) {
					if(this.element instanceof HtmlElement) {
						// An HtmlElement with tag "button" also updates its input value, and that
						// result becomes the flag. Any other HtmlElement keeps status 1, so its
						// attributes are re-registered.
						if("button".equals(((HtmlElement)element).tagName)){
							element.setValue(v);
							status = ((HtmlElement) this.element).setInputValue(v);
						} else {
							element.setValue(v);
						}
						hasModifiedElementOrStructure=status;
						break;
					}
					if (element instanceof ValueField) {
						hasModifiedElementOrStructure=((ValueField)element).setFieldValue(v);
						break;
					}
					// LabelText's text is set directly, and the flag stays -1.
					if (element instanceof LabelText) {	
						((LabelText) this.element).setText(v);
						break;
					}
					if (element instanceof DateValue) {
						hasModifiedElementOrStructure = ((DateValue) element).setDate(v);
						break;
					}
					element.setValue(v);
					hasModifiedElementOrStructure = 1;
					break;
				}
				//Radio checkbox修改value及text
				element.setValue(v);
				hasModifiedElementOrStructure = 0;
				break;
			}
			case 70009:
				stack.a(sp, element.isShown());
				hasModifiedElementOrStructure = -1;
				break;
			case 70010: {
				boolean visible = CommonUtils.toBoolean(stack.f(sp), true);
				// Only a real change of visibility marks the registry dirty and re-registers
				// attributes. Setting the current state does nothing.
				if(element.isShown() != visible){
					ElementRegistry.dirty=true;//设置隐藏或显示元素，需要重新注册
					element.setShown(visible);
					hasModifiedElementOrStructure=1;
				}
				break;
			}
			case 70011: {
				String link;
				// The link comes from the first matching type. A type without a link, or a null
				// link, reads as "".
				if(element instanceof DataTable) {
					link = ((DataTable) this.element).getLink();
				}else if(element instanceof HtmlElement) {
					link = ((HtmlElement) this.element).getLink();
				} else if(this.element instanceof DescriptionText) {
					link=((DescriptionText) this.element).link;
				}else if(element instanceof LinkButton) {
					link = ((LinkButton) this.element).getLink();
				}else if(element instanceof Barcode) {
					link = ((Barcode) this.element).getLink();
				}else if(this.element instanceof PropertyItem) {
					link = ((PropertyItem) this.element).getLink();
				}else if(this.element instanceof ListViewItem){
					link = ((ListViewItem)this.element).getLink();
				}else if(this.element instanceof RichText) {
					link = ((RichText)this.element).getLink();
				}else if(this.element instanceof DataItem) {
					link = ((DataItem)this.element).getLink();
				} else {
					link = null;
				}
				stack.a(sp, link == null ? "" : link);
				break;
			}
			case 70012: {
				final String v=stack.f(sp);
				//拦截js中dataElement设置值
				if(v != null && v.startsWith("jsdata:") && (!(this.element instanceof DescriptionText))){
					return;
				}
				
				if(this.element instanceof DataTable) {
					((DataTable) this.element).setLink(v);
					break;
				}
				if(this.element instanceof HtmlElement) {
					((HtmlElement)element).setLink(v);
					break;
				}
				if(this.element instanceof DescriptionText) {
					// Updates both the link field and setLink. This case sets scripted when v is a
					// script and never clears it. descriptionType becomes "localization" only
					// while scripted is false.
					DescriptionText descText = ((DescriptionText) this.element);
					descText.link=v;
					descText.setLink(v);//设置js desType
					if(CommonUtils.isScript(v)){
						descText.scripted=true;
					}
					if(!descText.scripted){
						descText.descriptionType="localization";
					}
					break;
				}
				if(element instanceof LinkButton) {
					final LinkButton button = ((LinkButton) this.element);
					button.setLink(v);
					// Replaces the listener on every call, so a click always uses the latest link.
					// Script links become a ScriptAction, and the button's target id is copied
					// only when ScriptAction.isTargetId accepts it. Any other link goes through
					// Actions.create.
					button.setListener(new PageListener() {
						@Override
						public void componentClick(Component source,int x, int y,int flags) {
							// onClick runs before the action is built, so the button's own click
							// handling comes first.
							button.onClick();
							Action action;
							if(CommonUtils.isScript(v)) {
								ScriptAction scriptAction = Actions.createScriptAction(Routes.ROOT);
								scriptAction.setScript(v);
								String targetKWDHS=button.getTargetId();
								if(ScriptAction.isTargetId(targetKWDHS)) {
									scriptAction.targetId=targetKWDHS;
								}
								action = scriptAction;
							} else {
								action = Actions.create(v, Routes.ROOT);
							}
							// The target window is read from element at click time, not captured
							// when the listener was made.
							action.setTargetWindow(((LinkButton)ScriptElementBridge.this.element).getTarget());
							
							SensorHub.getInstance().execute(action);//dhs 转换
						}
						
					});
					break;
				}
				if(this.element instanceof RichText) {
					((RichText) this.element).setLink(v);
					break;
				}
				if(element instanceof Barcode) {
					final Barcode barcode = (Barcode) this.element;
					barcode.setLink(v);
					if(barcode.getListener()==null) {
						// A listener is installed only when the barcode has none yet. The
						// installed listener follows the barcode's current link.
						barcode.setListener(new PageListener() {
							@Override
							public void componentClick(Component source,int x, int y,int flags) {
								Action action;
								String link = barcode.getLink();
								if(CommonUtils.isScript(link)) {
									ScriptAction scriptAction = Actions.createScriptAction(Routes.ROOT);
									action = scriptAction;
									scriptAction.setScript(link);
								} else {
									action = Actions.create(link, Routes.ROOT);
								}
								// As with the link, the target is read from the barcode at click
								// time.
								action.setTargetWindow(barcode.getTarget());
								
								SensorHub.getInstance().execute(action);//dhs 转换
							}
						});
					}
					break;
				}
				if(element instanceof PropertyItem) {
					((PropertyItem) this.element).setLink(v);
					break;
				}
				if(element instanceof ListViewItem) {
					((ListViewItem)element).setLink(v);
					break;
				}
				if(this.element instanceof DataItem) {
					((DataItem)this.element).setLink(v);
				}
				break;
			}
			case 70013: {
				String actionType;
				// Types without an action type, and null values, read as "".
				if(element instanceof DataTable){
					actionType=((DataTable)element).getActionType();
				} else if(this.element instanceof HtmlElement) {
					actionType=((HtmlElement)element).getActionType();
				} else if(element instanceof Player){//视频播放器
					actionType=((Player)element).getActionType();
				} else if(element instanceof RichText){//高级文本
					actionType=((RichText)element).getActionType();
				} else {
					actionType=null;
				}
				stack.a(sp, actionType == null ? "" : actionType);
				break;
			}
			case 70014: {
				String actionType=stack.f(sp);
				// Only the DataTable and HtmlElement setters feed the flag. The Player and
				// RichText results are not used, so those changes are not re-registered.
				if(element instanceof DataTable){
					hasModifiedElementOrStructure=((DataTable)element).setActionType(actionType);
					break;
				}
				if(this.element instanceof HtmlElement) {
					hasModifiedElementOrStructure=((HtmlElement)element).setActionType(actionType, true);
					break;
				}
				if(element instanceof Player){
					((Player)element).setActionType(actionType);
					break;
				}
				if(element instanceof RichText){//高级文本
					((RichText)element).setActionType(actionType, true);
				}
				break;
			}
			case 70015://获取节点的名称空间
				// A null namespace and an empty one both read as "".
				if(this.element.namespace != null && !this.element.namespace.equals("")){
					stack.a(sp, this.element.namespace);
					break;
				}
				stack.a(sp, "");
				break;
			case 70016: {//设置节点的名称空间
				// The value is stored as given, null included, and nothing is re-registered.
				String ns=stack.f(sp);
				this.element.namespace=ns;
				break;
			}
			case 70017: {
				// The child comes from the UIElement at stack.e(sp+2), not sp. The first chain
				// only checks whether the child is already under parent; if it is, the case
				// returns with no change and no registration. The second chain attaches the child
				// according to the parent's type.
				Node child = ((UIElement) stack.e(sp+2)).element;
				Node parent=this.element;
				//检查父节点，如果已经有该子节点则直接返回
				if(parent instanceof ListViewItem){
					RichText box=((ListViewItem)parent).label;
					if(box!=null){
						for (Component sibling = box.firstChild; sibling != null; sibling = sibling.next) {
							if(child.equals(sibling)){
								return;
							}
						}
					}
				}else if(parent instanceof ListView){
					for (Component sibling = ((PageContainer)parent).firstChild; sibling != null; sibling = sibling.next) {
						if(child.equals(sibling)){
							return;
						}
					}
				}else if (parent instanceof ContentBox) {
					ContentBox box = (ContentBox) parent;
					if (box.children != null && box.children.contains(child)) {
						return;
					}
				}else if(parent instanceof PropertyTree) {
					List items= ((PropertyTree)parent).getItems();
					if(items!=null&&items.contains(child)) {
						return;
					}
				}else if(parent instanceof PageContainer) {
					for (Component sibling = ((PageContainer)parent).firstChild; sibling != null; sibling = sibling.next) {
						if(child.equals(sibling)){
							return;
						}
					}
				}else if(parent instanceof MultiButton) {//按钮多级 
					// For a MultiButton, the search covers the buttons in its popup panel.
					for (Component sibling = ((MultiButton)parent).popup.panel.firstChild; sibling != null; sibling = sibling.next) {
						if(child.equals(sibling)){
							return;
						}
					}
				}else if(!(parent instanceof AutoWrapText) && parent instanceof RecordSet){
					for (Component sibling = ((RecordSet)parent).firstChild; sibling != null; sibling = sibling.next) {
						if(child.equals(sibling)){
							return;
						}
					}
				}

				// The attach chain is ordered too, and the first match wins. Some parents are left
				// unchanged: one that matches no branch, or a PropertyTree, DateProperty or data
				// container given a child of the wrong type. The flag still ends as 1 in those
				// cases.
				if(parent instanceof ListViewItem){
					((ListViewItem)parent).addChild(owner.page, child);
				}else if(parent instanceof MultiButton) {
					((MultiButton)parent).addButton((ButtonElement)child);
				}else if(parent instanceof ListView){
					((ListView)parent).addChild(owner.page, child);
				}else if(parent instanceof LinkBar){
					((LinkBar)parent).addLink((Component)child);
					// A DataField added to a LinkBar is also attached.
					if(child instanceof DataField){
						((DataField)child).attach();
					}
				}else if (parent instanceof ConditionView) {
					ConditionView condition = (ConditionView) parent;
					// For a ConditionView parent the child must be a DescriptionText, or this cast
					// throws ClassCastException.
					DescriptionText descText = (DescriptionText) child;
					ElementScripts.appendCondition(owner.page, condition, descText);
				}else if(parent instanceof RichText) {
					((RichText) parent).addChild(child);
				}else if(parent instanceof AutoWrapText) {
					((AutoWrapText) parent).addChild(owner.page, child);
				}else if(parent instanceof TitleBar){//标题栏
					((TitleBar)parent).addChild(child);
				}else if(parent instanceof PropertyTree && child instanceof PropertyItem) {//属性
					((PropertyTree)parent).addItem((PropertyItem)child, owner.page);
				}else if(parent instanceof DateProperty && child instanceof DateValue) {//日期属性
					((DateProperty)parent).addValue((DateValue)child);
				}else if(parent instanceof DataManager) {
					// Adding an item to any of the data containers marks the registry dirty.
					if(child instanceof DataItem) {
						((DataManager) parent).addItem((DataItem)child);
						ElementRegistry.dirty=true;
					}
				}else if(parent instanceof AsyncDataManager) {
					if(child instanceof DataItem) {
						((AsyncDataManager) parent).loader.getManager().addItem((DataItem)child);
						ElementRegistry.dirty=true;
					}
				}else if(parent instanceof DataSet) {//data
					if(child instanceof DataItem) {
						((DataSet) parent).getManager().addItem((DataItem)child);
						ElementRegistry.dirty=true;
					}
				}else if(parent instanceof DataItem) {//item
					if(child instanceof DataItem) {
						((DataItem)parent).addItem((DataItem)child);
						ElementRegistry.dirty=true;
					}
				}else if(parent instanceof RecordSet) {
					RecordSet data = (RecordSet) parent;
					if(child instanceof DataField) {
						DataField field = (DataField) child;
						// A RecordSet of type "1" first registers the field's range, then stores
						// the DataField itself. For example, a field with start 3 and index 7 is
						// registered with start 3 and length 4. Any other type stores an
						// HtmlElement copy instead.
						if("1".equals(data.getType())) {//属性型
							ElementHelper.registerField(field.start, field.getIndex()-field.start, false, field, field.ownerPage);
							data.addRecord(field);
							data.children.add(field);
						} else {//记录型
							// The copy carries the field's text, format, target id, link, target,
							// style class and text, data source (bound at 0) and namespace. The
							// script-side UIElement is then pointed at the copy, so later calls
							// act on the node that is actually in the set.
							HtmlElement html = ElementHelper.createHtml(field.getInputText(), field.getFormat(), field.getTargetId(), field.getLink(), field.getTarget());
							html.styleClass=field.styleClass;
							html.styleText=field.styleText;
							html.bindDataSource(field.dataSource,0);
							data.addRecord(html);
							html.namespace=field.namespace;
							data.children.add(html);
							((UIElement) stack.e(sp+2)).element=html;
						}
					}else if(child instanceof HtmlElement) {
						HtmlElement html = (HtmlElement) child;
						// The reverse conversion: an HtmlElement joining a type "1" set becomes a
						// DataField with the same value, link, target, format, target id, styles
						// and resource. The UIElement is repointed to that DataField.
						if(!"1".equals(data.getType())) {
							data.addRecord(html);
							data.children.add(html);
						} else {
							DataField field = ElementHelper.createField(html.getInputValue(), html.getLink(), html.getTarget(), html.getFormat(), html.getTargetId());
							field.styleClass=html.styleClass;
							field.styleText=html.styleText;
							field.setResource(html.resource);
							data.addRecord(field);
							data.children.add(field);
							((UIElement) stack.e(sp+2)).element=field;
						}
					}
				}else if(parent instanceof PageContainer && child instanceof Component) {
					((PageContainer) parent).attach((Component) child, false);
				}
				// 逻辑与视图的同步
				if(!(parent instanceof ListViewItem) && child!=null) {
					((UIElement) stack.e(sp+2)).element.parentNode=parent; 
				}
				// Because element is read back from the UIElement, a converted RecordSet copy gets
				// parentNode rather than the original child. ListViewItem parents are skipped.
				// Every path that reaches this point re-registers attributes.
				hasModifiedElementOrStructure=1;
				break;
			}
			case 70018:{
				// Starts from the boolean passed in. Element types other than the three listed
				// therefore hand that argument back unchanged.
				boolean editable = stack.a(sp);
				if(this.element instanceof DataField) {
					editable = ((DataField) this.element).editable;
				} else if(this.element instanceof SelectableTextBox) {
					editable = ((SelectableTextBox) this.element).isEditable();
				} else if (this.element instanceof ListViewItem) {
					editable = ((ListViewItem) this.element).isEditable();
				}
				stack.a(sp, editable);
				break;
			}
			case 70019:{
				boolean editable = stack.a(sp);
				
				// Editability changes only on visible elements. On hidden ones nothing happens and
				// the flag stays -1.
				if(element.isVisible()){
					if(this.element instanceof DataField) {
						((DataField) this.element).setEditable(editable);
					} else if(this.element instanceof SelectableTextBox) {
						((SelectableTextBox) this.element).setEditable(editable);
					} else if (this.element instanceof ListViewItem) {
						((ListViewItem) this.element).setEditable(editable);
					}
					hasModifiedElementOrStructure = 0;
				}
				break;
			}
			case 70020:
				// Elements that are not a DescriptionText read null through value.
				stack.a(sp, this.element instanceof DescriptionText ? ((DescriptionText) this.element).sourceType : value);
				break;
			case 70021: {
				// After the source type is stored and applied, an attached editor is switched to
				// the id of the new descriptor. The flag is 1 for every element type, even when
				// nothing changed.
				String sourceType=stack.f(sp);
				if(this.element instanceof DescriptionText) {
					DescriptionText descText = (DescriptionText) this.element;
					descText.sourceType=sourceType;
					ElementHelper.applySourceType(descText, sourceType);
					if(descText.editor!=null) {
						descText.editor.setType(descText.getDescriptor().getId());
					}
				}
				hasModifiedElementOrStructure=1;
				break;
			}
			case 70022:
				if(this.element instanceof DescriptionText) {
					stack.a(sp, ((DescriptionText) this.element).descriptionType);
				}
				break;
			case 70024:
				// number starts at 0, so types other than the two listed read false.
				if(element instanceof DescriptionText) { 
					number = ((DescriptionText) this.element).submittable ? 1 : 0;
				}else if(this.element instanceof ConditionView) {
					number = ((ConditionView) this.element).submittable ? 1 : 0;
				} 
				stack.a(sp, number != 0);
				break;
			case 70025: {
				boolean submittable = stack.a(sp);
				// DescriptionText also sets submittableSet beside the value, while ConditionView
				// uses its setter. Nothing is re-registered.
				if(this.element instanceof DescriptionText) { 
					DescriptionText descText = (DescriptionText) this.element;
					descText.submittable = submittable;
					descText.submittableSet=true;
					break;
				}
				if (this.element instanceof ConditionView) {
					((ConditionView) this.element).setSubmittable(submittable);
				}
				break;
			}
			case 70026:
				stack.a(sp, element.isVisible());
				break;
			case 70027: {
				String v=stack.f(sp);
				// A blank string counts as visible. Any other string is converted by
				// AppContextHolder.toBoolean.
				String visible = v.trim().equals("") ? "true" : v;
				element.setVisible(AppContextHolder.toBoolean(visible, true));
				hasModifiedElementOrStructure = 0;
				break;
			}
			case 70028:
				// Component nodes get a style object from ElementScripts.styleOf; other nodes get
				// null.
				stack.a(sp, this.element instanceof Component ? ElementScripts.styleOf(owner, this.element) : value);
				break;
			case 70029: {
				// Clears the RecordSet, then adds each entry of list in order, from index 0 while
				// number is below list.a(). Every entry must be a UIElement that wraps a
				// Component. The flag is 1 even when element is not a RecordSet.
				b_2 list = (b_2) stack.e(sp);
				if(this.element instanceof RecordSet) {
					RecordSet records = (RecordSet) this.element;
					records.removeAll();
					for (; number < list.a(); number++) {
						records.addRecord((Component) ((UIElement) list.e(number)).element);
					}
				}
				hasModifiedElementOrStructure = 1;
				break;
			}
			case 70030: {
				UIElement uiElement;
				// A ConditionView yields its style sheet as a script object. Any other element
				// gets a new UIElement built on owner.
				if(this.element instanceof ConditionView) {
					ConditionView condition = (ConditionView) this.element;
					uiElement = condition.getStyleSheet().toScript(owner);
				} else {
					uiElement = new UIElement(owner);
				}
				stack.a(sp, uiElement);
				break;
			}
			case 70031: {// #RRGGBB格式
				if(element instanceof ColorElement) {
					// The colour is printed in hex and left-padded with zeros to six digits. For
					// example, 0x1a2b gives "1a2b", length 4, so "00" is added and the result is
					// "#001a2b". A value that already has six or more hex digits is neither padded
					// nor cut.
					String temp = Integer.toHexString(((ColorElement)element).color);
					int length= temp.length();
					String zero="";
					if(length==1) {
						zero="00000";
					} else if(length ==2) {
						zero="0000";
					} else if(length ==3) {
						zero="000";
					} else if(length ==4) {
						zero="00";
					} else if(length ==5) {
						zero="0";
					}
					value="#"+zero+temp;
				}else if(element instanceof AutoWrapText) {
					// AutoWrapText keeps its colour as a string and returns it unchanged. Only a
					// null or empty string falls back to DefaultColors.textColor, padded the same
					// way.
					text=((AutoWrapText)element).color;
					value=text;
					if(value==null||text.equals("")) {
						String temp = Integer.toHexString(DefaultColors.textColor);
						int length= temp.length();
						String zero="";
						if(length==1) {
							zero="00000";
						} else if(length ==2) {
							zero="0000";
						} else if(length ==3) {
							zero="000";
						} else if(length ==4) {
							zero="00";
						} else if(length ==5) {
							zero="0";
						}
						value="#"+zero+temp;
					}
				}
				stack.a(sp, value);
				break;
			}
			case 70032:{
				String v=stack.f(sp);
				if(element instanceof AutoWrapText) {
					// AutoWrapText takes the raw string, while ColorElement takes the int from
					// CommonUtils.parseColor. Each setter's result becomes the flag.
					hasModifiedElementOrStructure=((AutoWrapText)element).setColor(v);
					break;
				}
				if(element instanceof ColorElement) {
					hasModifiedElementOrStructure=((ColorElement)element).setColor(CommonUtils.parseColor(v));
				}
				break;
			}
			case 70033: {
				if(element instanceof ColorElement) {
					// ColorElement alpha is turned into a string. An AutoWrapText with null or
					// empty alpha reads "m". Other types read null.
					value=String.valueOf(((ColorElement)element).getAlpha());
				}else if(element instanceof AutoWrapText) {
					text = ((AutoWrapText)element).alpha;
					value = text;
					if(value==null||text.equals("")) {
						value="m";
					}
				}
				stack.a(sp, value);
				break;
			}
			case 70034: {
				if(element instanceof AutoWrapText) {
					// AutoWrapText takes the alpha as a string from stack.f; ColorElement takes it
					// as an int from stack.b.
					hasModifiedElementOrStructure = ((AutoWrapText)element).setAlpha(stack.f(sp));
					break;
				}
				if(element instanceof ColorElement) {
					hasModifiedElementOrStructure = ((ColorElement)element).setAlpha(stack.b(sp));
				}
				break;
			}
			case 70035: {
				// Hands back the string "undefined" for every element type.
				stack.a(sp, "undefined");
				break;
			}
			case 70036: {
				// Only a RichText is reloaded. A String is wrapped in msc tags and parsed from its
				// UTF-8 bytes, while a ScriptNode's content is appended into a new msc node. A
				// parse exception is printed and then handled like an unsupported argument.
				Object msc=stack.e(sp);
				if(this.element instanceof RichText) {
					Object resultMSC;
					if(msc instanceof String){
						try {
							StringBuffer mscBuffer=new StringBuffer();
							mscBuffer.append("<msc>").append((String)msc).append("</msc>");
							resultMSC=CommonUtils.parseDocument(mscBuffer.toString().getBytes("utf-8"));
						} catch(Exception e){
							e.printStackTrace();
							resultMSC=null;
						}
					}else if(msc instanceof ScriptNode){//内部msc业务
						resultMSC = NodeFactory.createNode(null, "msc");
						NodeFactory.appendData(resultMSC, ((ScriptNode)msc).content, 2);
					}else{
						resultMSC=null;
					}
					// On success, the page's registrations are cleared before reloading, and
					// number stays 0, so refreshElement re-registers the page with a null node.
					// Failure sets number to -1, so nothing is registered.
					if(resultMSC!=null){
						ElementRegistry.clear(owner.page, null);
						runInnerScript(resultMSC);//根据字节码更新内容
					}else{
						number = -1;
					}
					hasModifiedElementOrStructure = number;
				}
				break;
			}
			case 70037: {
				if(this.element instanceof Component) {
					stack.a(sp, ((Component)element).getTableScript());
				}
				break;
			}
			case 70038: {
				String v=stack.f(sp);
				if(element instanceof DataTable) {
					DataTable table =(DataTable) element;
					// defineTableScript returns a non-negative id on success, and the table's span
					// is then rebuilt from that id and the current group id. A negative id sets
					// status to -1 and skips registration. Other Components apply the script and
					// re-register attributes.
					int id= ElementHelper.defineTableScript(v, table);
					if(id>=0) {
						if(table!=null&&table.model!=null) {
							table.model.setSpan(CellSpan.of(table.model.getSpan(), id, table.getGroupId()));
						}
					} else {
						status = -1;
					}
					hasModifiedElementOrStructure = status;
					break;
				}
				if(element instanceof Component) {
					ElementHelper.applyTableScript(v, (Component) this.element);
					hasModifiedElementOrStructure=1;
				}
				break;
			}
			case 70039: {
				if(this.element instanceof Component) {
					stack.a(sp, ((Component)element).getGroupScript());
				}
				break;
			}
			case 70040: {
				String v=stack.f(sp);
				if(element instanceof DataTable) {
					DataTable table =(DataTable) element;
					// Mirrors the table-script case with the roles swapped. CellSpan.of gets
					// (span, index, id) here and (span, id, groupId) there.
					int id= ElementHelper.defineGroupScript(v, table);
					if(id>=0) {
						if(table!=null&&table.model!=null) {
							table.model.setSpan(CellSpan.of(table.model.getSpan(), table.getIndex(), id));
						}
					} else {
						status = -1;
					}
					hasModifiedElementOrStructure = status;
					break;
				}
				if(element instanceof RichText) {
					ElementHelper.applyGroupScript(v, (RichText) this.element);
					hasModifiedElementOrStructure=1;
				}
				break;
			}
			case 70041: {
				if(element instanceof TitleBar) {
					// A TitleBar reads the form type from its container, but only when that
					// container is a BaseListPage. Other PageContainers report it only when
					// resource is set. Everything else reads null.
					PageContainer form = ((TitleBar)element).container;
					if(form instanceof BaseListPage) {
						value = form.formType;
					}
				} else if(element instanceof PageContainer && ((PageContainer)element).resource!=null){
					value = ((PageContainer)element).formType;
				}
				stack.a(sp, value);
				break;
			}
			case 70042: {
				String formType=stack.f(sp);
				if(element instanceof TitleBar) {
					// A TitleBar whose container is not a BaseListPage changes nothing, and the
					// flag stays -1.
					PageContainer form = ((TitleBar)element).container;
					if(form instanceof BaseListPage) {
						hasModifiedElementOrStructure = form.setFormType(formType);
					}
					break;
				}
				if(element instanceof PageContainer){
					hasModifiedElementOrStructure = ((PageContainer)element).setFormType(formType);
				}
				break;
			}
			case 70043: {
				if(element instanceof PageContainer) {
					// A TitleBar reports the background of owner.page, not its own.
					if(element instanceof TitleBar){
						text=((PageContainer)owner.page).getBackgroundColor();
					} else {
						text = ((PageContainer)element).getBackgroundColor();
					}
				}
				
				// The background colour string is padded to six characters as in the colour
				// getters. For example, "ff" becomes "#0000ff". Without a colour it reads null.
				if(text==null) {
					stack.a(sp, null);
					break;
				}
				int length= text.length();
				String zero="";
				if(length==1) {
					zero="00000";
				} else if(length ==2) {
					zero="0000";
				} else if(length ==3) {
					zero="000";
				} else if(length ==4) {
					zero="00";
				} else if(length ==5) {
					zero="0";
				}
				stack.a(sp, "#"+zero+text);
				break;
			}
			case 70044: {
				String v=stack.f(sp);
				if(element instanceof PageContainer) {
					// Setting through a TitleBar changes the page background via ElementHelper and
					// always re-registers attributes. Other PageContainers parse the colour and
					// use their own setter's flag.
					if(element instanceof TitleBar){
						ElementHelper.setBackgroundColor((PageContainer) owner.page, v);
						hasModifiedElementOrStructure = 1;
						break;
					}
					hasModifiedElementOrStructure = ((PageContainer)element).setBackgroundColor(CommonUtils.parseColor(v));
				}
				break;
			}
			case 70045: {
				// Every branch normalises the target the same way: anything other than "_blank",
				// null included, reads "_self". Types without a target also read "_self".
				String target="_self";
				if(this.element instanceof HtmlElement) {
					target=((HtmlElement)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}else if(this.element instanceof ButtonElement) {
					target=((ButtonElement)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				} else if(this.element instanceof DataField) {
					target=((DataField)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}else if(this.element instanceof DataTable) {
					target=((DataTable)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}else if(this.element instanceof Barcode) {
					target=((Barcode)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				} else if(this.element instanceof PropertyItem) {
					target=((PropertyItem)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}else if(this.element instanceof TextBox) {
					target=((TextBox)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}else if(this.element instanceof DataItem){
					target=((DataItem)element).getTarget();
					if(target==null||!target.equals("_blank")){
						target="_self";
					}
				}
				stack.a(sp, target);
				break;
			}
			case 70046: {
				// The argument is normalised before it is stored, so this case only ever writes
				// "_blank" or "_self". Targets are stored without re-registration.
				String target=stack.f(sp);
				if(!"_blank".equals(target)){
					target="_self";
				}
				if(element instanceof HtmlElement){
					((HtmlElement)element).setTarget(target);
				} else if(element instanceof ButtonElement) {
					((ButtonElement)element).setTarget(target);
				} else if(element instanceof DataField) {
					((DataField)element).setTarget(target);
				}else if(element instanceof DataTable) {
					((DataTable)element).setTarget(target);
				}else if(element instanceof Barcode) {
					((Barcode)element).setTarget(target);
				} else if(element instanceof RichText) {
					((RichText)element).setTarget(target);
				} else if(element instanceof PropertyItem) {
					((PropertyItem)element).setTarget(target);
				}else if(this.element instanceof TextBox) {
					((TextBox)this.element).setTarget(target);
				}else if (this.element instanceof DataItem){
					((DataItem)this.element).setTarget(target);
				}
				break;
			}
			case 70047: {
				// A null tag reads as "".
				String tag=element.getTag();
				stack.a(sp, tag == null ? "" : tag);
				break;
			}
			case 70048: {
				String tag=stack.f(sp);
				// A SelectableTextBox sets its tag through defineTag; other nodes use setTag.
				if(element instanceof SelectableTextBox){
					((SelectableTextBox)element).defineTag(tag);
				}else{
					element.setTag(tag);
				}
				break;
			}
			case 70049:
				stack.a(sp, element.isEnabled());
				break;
			case 70050:{
				String enable=stack.f(sp);
				// Boolean.parseBoolean is true only for "true" in any letter case, so "readonly"
				// is mapped to "true" first. "no", "1", null and every other string disable the
				// element.
				if("readonly".equals(enable)){
					enable="true";
				}
				element.setEnabled(Boolean.parseBoolean(enable));
				hasModifiedElementOrStructure=0;
				break;
			}
			case 70051:
				// Elements that are not a RadioGroup read "".
				stack.a(sp, element instanceof RadioGroup ? ((RadioGroup)element).nameValue : "");
				break;
			case 70052:{
				String nameValue=stack.f(sp);
				// setNameValue is called with true as its second argument. No registration
				// follows.
				if(element instanceof RadioGroup) {
					((RadioGroup)element).setNameValue(nameValue, true);
				}
				break;
			}
			case 70053:
				// Elements that are not a MultiButton read false, because number is 0.
				stack.a(sp, element instanceof MultiButton ? ((MultiButton)element).multiSelect : number != 0);
				break;
			case 70054:{
				boolean multiSelect=stack.a(sp);
				if(element instanceof MultiButton) {
					((MultiButton)element).multiSelect=multiSelect;
				}
				break;
			}
			case 70055:
				// Only a MultiButton, ConditionView or LinkBar gets a style object; other nodes
				// read null.
				stack.a(sp, this.element instanceof MultiButton || this.element instanceof ConditionView
						|| this.element instanceof LinkBar ? ElementScripts.styleOf(owner, this.element) : value);
				break;
			case 70056:{
				b_2 list = (b_2) stack.e(sp);
				if(element instanceof MultiButton) {
					// First the button array is set to null, the selection text is cleared and the
					// popup panel is emptied. Each list entry, which must wrap a ButtonElement, is
					// then added and collected, and the array is stored only after every entry is
					// added. The flag is 0 even for other element types.
					MultiButton multi = (MultiButton) element;
					multi.buttons=null;
					if(multi.popup!=null && multi.popup.panel!=null) {
						multi.selectText("");
						multi.popup.panel.removeAll();
					}
					ButtonElement[] buttons = new ButtonElement[list.a()];
					for(int i=0;i<list.a();i++) {
						buttons[i]=(ButtonElement) ((UIElement) list.e(i)).element;
						multi.addButton(buttons[i]);
					}
					multi.buttons=buttons;
				}
				hasModifiedElementOrStructure=0;
				break;
			}
			case 70057:
				if(element instanceof ButtonElement) {
					// status starts at 1. A button reads true only when it sits in a ButtonPanel
					// whose MultiButton holds it as selectedButton; a button without a container
					// reads false.
					MultiButton field = ((ButtonElement) this.element).container == null ? null : (MultiButton) ((ButtonPanel) ((ButtonElement) this.element).container).field;
					if(field==null || field.selectedButton==null || !field.selectedButton.equals(this.element)) {
						status = 0;
					}
				} else if(element instanceof DataItem) {
					status = ((DataItem)element).isSelected() ? 1 : 0;
				} else if(element instanceof DateValue) {
					status = ((DateValue)element).isSelected() ? 1 : 0;
				} else {
					status = 0;
				}
				stack.a(sp, status != 0);
				break;
			case 70058:{
				boolean isSelected=stack.a(sp);
				if(element instanceof ButtonElement) {
					ButtonElement button = (ButtonElement) element;
					// Selecting a button that sits in a panel moves the field's text and value to
					// it, unselects the previous selection and makes this button the field's
					// selectedButton. Without a panel, only the button's own flag is set. No
					// registration follows.
					if(isSelected) {
						button.setSelected(isSelected);
						ButtonPanel panel = (ButtonPanel) button.container;
						if(panel!=null) {
							MultiButton field = (MultiButton) panel.field;
							field.selectText(button.getText());
							field.setValue(button.getValue());
							if(field.selectedButton!=null) field.selectedButton.setSelected(false);
							field.selectedButton=button;
							field.selectedButton.setSelected(true);
						}
						break;
					}
					button.setSelected(isSelected);
					ButtonPanel panel = (ButtonPanel) button.container;
					// If the button being unselected was the current selection, the selection
					// falls back to the first button in the panel, and the field's text and value
					// follow it. That first child must be a ButtonElement.
					if(panel!=null) {
						MultiButton field = (MultiButton) panel.field;
						if(button.equals(field.selectedButton)) {
							field.selectedButton=(ButtonElement) panel.firstChild;
							field.selectedButton.setSelected(true);
							field.selectText(field.selectedButton.getText());
							field.setValue(field.selectedButton.getValue());
						}
					}
					break;
				}
				if(element instanceof DataItem){
					((DataItem)element).setSelected(isSelected);
					break;
				}
				if(element instanceof DateValue) {
					((DateValue)element).setSelected(isSelected);
				} 
				break;
			}
			case 70059:
				if(element instanceof RichText) {
					// RichText alignment 2 reads "center", 1 reads "right", and anything else
					// reads "left". Other types read "left" because number is 0.
					number = ((RichText)element).alignment;
				}
				stack.a(sp, number == 2 ? "center" : number == 1 ? "right" : "left");
				break;
			case 70060:{
				String align=stack.f(sp);
				// horizontalAlign starts at 2, so "center" keeps 2, "right" gives 1, and any other
				// string, null included, gives 0. This is the reverse of the mapping in the
				// reading case.
				if(!"center".equals(align)) {
					horizontalAlign = "right".equals(align) ? 1 : 0;
				}
				if(element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText)element).setAlignment(horizontalAlign);
				}
				break;
			}
			case 70061:
				if(element instanceof RichText) {
					// Vertical alignment 0 reads "bottom", 1 reads "center", and anything else
					// reads "top". Non-RichText elements read "bottom".
					number = ((RichText)element).getVerticalAlign();
				}
				stack.a(sp, number == 0 ? "bottom" : number == 1 ? "center" : "top");
				break;
			case 70062:{
				String align=stack.f(sp);
				// number starts at 0. "center" gives 1, "top" or a blank string gives 2, and
				// "bottom" or an unknown word such as "middle" keeps 0, the bottom value.
				if("center".equals(align)) {
					number = 1;
				} else if(!"bottom".equals(align) && ("top".equals(align) || align.trim().equals(""))) {
					number = 2;
				}
				if(element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText)element).setVerticalAlign((byte) number);
				}
				break;
			}
			case 70063:
				if(element instanceof RichText) {
					// A TitleBar reports the page's layout instead. A null layout reads "topleft",
					// ImageLayout.TILE, compared by reference, reads "tile", and any other value
					// is handed back as it is.
					value = ((RichText)element).getImageLayout();
				}
				if(element instanceof TitleBar) {
					value = ((Component) owner.page).getImageLayout();
					if(value==null) {
						value = "topleft";
					} else if(value==ImageLayout.TILE) {
						value = "tile";
					}
				}
				stack.a(sp, value);
				break;
			case 70064:{
				String layout=stack.f(sp);
				byte result;
				// For a TitleBar, the page's layout is set and its result becomes the flag. An
				// element that is neither a RichText nor a TitleBar ends with -1 and no
				// registration.
				if(element instanceof RichText) {
					RichText richText = (RichText) element;
					result = richText.setBackgroundLayout(layout, richText.resource);
				} else {
					result = -1;
				}
				if(element instanceof TitleBar) {
					PageContainer page = (PageContainer) owner.page;
					hasModifiedElementOrStructure = page.setBackgroundLayout(layout, page.resource);
					break;
				}
				hasModifiedElementOrStructure = result;
				break;
			}
			case 70065:
				if(element instanceof RichText) {
					// Dock values map as 0 left, 1 right, 2 top, 3 bottom, 4 fill and 5 none; any
					// other value reads null. Non-RichText elements read "left" because number is
					// 0.
					number = ((RichText)element).dock;
				}
				if(number==2) {
					value = "top";
				} else if(number==3) {
					value = "bottom";
				} else if(number==5) {
					value = "none";
				} else if(number==4) {
					value = "fill";
				} else if(number==0) {
					value = "left";
				} else if(number==1) {
					value = "right";
				}
				stack.a(sp, value);
				break;
			case 70066:{
				String dock=stack.f(sp);
				// The reverse mapping: "top" gives 2, "bottom" 3, "fill" 4, "left" 0 and "right"
				// 1. "none", "" and any unknown word, null included, give 5.
				if("top".equals(dock)) {
					number = 2;
				} else if("bottom".equals(dock)) {
					number = 3;
				} else if(!"none".equals(dock) && !"".equals(dock)) {
					if("fill".equals(dock)) {
						number = 4;
					} else if(!"left".equals(dock)) {
						if("right".equals(dock)) {
							number = 1;
						} else {
							number = 5;
						}
					}
				} else {
					number = 5;
				}
				if(element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText)element).setDock(owner.page, (byte) number);
				}
				break;
			}
			case 70067:
				// In this and the following ConditionView flag readers, other element types read
				// false.
				stack.a(sp, element instanceof ConditionView ? ((ConditionView)element).expanded : number != 0);
				break;
			case 70068:{
				String v=stack.f(sp);
				String expanded = v.trim().equals("") ? "true" : v;
				if(element instanceof ConditionView) {
					ConditionView condition = (ConditionView) element;
					// A blank string counts as expanded. After each ConditionView flag change,
					// refresh is called so the view picks up the new setting.
					condition.expanded = AppContextHolder.toBoolean(expanded, true);
					condition.refresh();
				}
				break;
			}
			case 70069:
				stack.a(sp, element instanceof ConditionView ? ((ConditionView)element).grouped : number != 0);
				break;
			case 70070:{
				boolean grouped=stack.a(sp);
				if(element instanceof ConditionView) {
					ConditionView condition = (ConditionView) element;
					hasModifiedElementOrStructure = condition.setGrouped(grouped);
					condition.refresh();
				}
				break;
			}
			case 70071:
				stack.a(sp, element instanceof ConditionView ? ((ConditionView)element).multiple : number != 0);
				break;
			case 70072:{
				boolean multiple=stack.a(sp);
				if(element instanceof ConditionView) {
					ConditionView condition = (ConditionView) element;
					hasModifiedElementOrStructure = condition.setMultiple(multiple);
					condition.refresh();
				}
				break;
			}
			case 70073:
				stack.a(sp, element instanceof ConditionView ? ((ConditionView)element).sortable : number != 0);
				break;
			case 70074:{
				boolean sortable=stack.a(sp);
				if(element instanceof ConditionView) {
					hasModifiedElementOrStructure = ((ConditionView)element).setSortable(sortable);
					((ConditionView)element).refresh();
				}
				break;
			}
			case 70075:
				if(element instanceof ConditionView) {
					// number stays 0 for other types, so they read false.
					number = ((ConditionView)element).required ? 1 : 0;
				} else if(element instanceof DescriptionText) {
					number = ((DescriptionText)element).required ? 1 : 0;
				}
				stack.a(sp, number != 0);
				break;
			case 70076:{
				boolean required=stack.a(sp);
				// A ConditionView stores the flag and refreshes. A DescriptionText also sets
				// requiredSet beside the value. Neither path re-registers.
				if(element instanceof ConditionView) {
					((ConditionView)element).required = required;
					((ConditionView)element).refresh();
					break;
				}
				if(element instanceof DescriptionText) {
					((DescriptionText)element).required = required;
					((DescriptionText)element).requiredSet = true;
				}
				break;
			}
			case 70077:
				if(element instanceof ConditionView) {
					number = ((ConditionView)element).editable ? 1 : 0;
				} else if(element instanceof DescriptionText) {
					number = ((DescriptionText)element).editable ? 1 : 0;
				}
				stack.a(sp, number != 0);
				break;
			case 70078:{
				boolean editable=stack.a(sp);
				// Same pattern as the required flag: ConditionView refreshes, and DescriptionText
				// marks editableSet.
				if(element instanceof ConditionView) {
					((ConditionView)element).editable = editable;
					((ConditionView)element).refresh();
					break;
				}
				if(element instanceof DescriptionText) {
					((DescriptionText)element).editable = editable;
					((DescriptionText)element).editableSet = true;
				}
				break;
			}
			case 70089: {
				// Only a LinkBar is emptied and laid out again, but the flag is 1 for every
				// element type.
				if(element instanceof LinkBar){
					((LinkBar)element).removeAll();
					((LinkBar)element).relayout();
				}
				hasModifiedElementOrStructure = 1;
				break;
			}
			case 70090: {
				// The child comes from stack.e(sp+2), as in the append case. Each parent type has
				// its own removal, and the first match wins.
				Node child = ((UIElement) stack.e(sp+2)).element;
				if (this.element instanceof ListViewItem) {
					hasModifiedElementOrStructure = ((ListViewItem) this.element).removeChild(owner.page, child);
					break;
				}
				if (this.element instanceof ListView && child instanceof ListViewItem) {
					((ListView) this.element).removeItem((ListViewItem) child);
					hasModifiedElementOrStructure = 1;
					break;
				}
				if(this.element instanceof LinkBar) {
					// removeLink returning false gives -1, so nothing is registered. Returning
					// true gives status, which is still 1 at this point.
					hasModifiedElementOrStructure = !((LinkBar) this.element).removeLink((Component) child, false) ? -1 : status;
					((LinkBar) this.element).relayout();
					break;
				}
				if(this.element instanceof MultiButton) {
					hasModifiedElementOrStructure = ((MultiButton)this.element).removeButton((ButtonElement)child, false);
					break;
				}
				if(this.element instanceof AutoWrapText){//自动换行文本 
					((AutoWrapText) this.element).removeChild(owner.page,child);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof ConditionView){
					((ConditionView) this.element).removeText(owner.page, (DescriptionText) child);
					hasModifiedElementOrStructure = 0;
					break;
				}
				if(this.element instanceof RichText) {
					((RichText) this.element).removeChild(owner.page, child);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof PropertyTree && child instanceof PropertyItem) {//属性
					((PropertyTree)this.element).removeItem((PropertyItem) child);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof AsyncDataManager) {
					((AsyncDataManager) this.element).removeItem(child, owner.page);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof DataSet) {//data
					((DataSet) this.element).getManager().removeItem((DataItem)child, owner.page);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof DataItem) {//item
					((DataItem)this.element).removeItem(child, owner.page);
					ElementRegistry.dirty=true;
					hasModifiedElementOrStructure=1;
					break;
				}
				// RecordSet and TitleBar drop the child both from their layout and from their
				// children list, which keeps the two in step.
				if(this.element instanceof RecordSet){
					((RecordSet) this.element).removeRecord((Component) child);
					((RecordSet) this.element).children.remove(child);
					hasModifiedElementOrStructure=1;
					break;
				}
				if(this.element instanceof TitleBar){
					((TitleBar) this.element).removeChild((Component) child);
					((TitleBar) this.element).children.remove(child);
					hasModifiedElementOrStructure=1;
				}
				break;
			}
			case 70091:{
				String disID="";
				// The id defaults to "", and a null id also reads as "". A DataItem whose
				// dataSource is the shared DeviceInfo.emptySource(), compared by reference, reads
				// "".
				if(this.element instanceof DataField) {
					DataField field = (DataField) this.element;
					if(field.dataSource!=null) {
						disID=field.dataSource.getId();
					}
				} else if(element instanceof DataItem){
					DataItem item =((DataItem)element);
					if(item.dataSource!=null&&item.dataSource!=DeviceInfo.emptySource()) {
						disID=item.dataSource.getId();
					}
				} else if(element instanceof HtmlElement){
					HtmlElement html =((HtmlElement)element);
					if(html!=null&&html.dataSource!=null) {
						disID=html.dataSource.getId();
					}
				} else if(element instanceof PropertyItem){
					PropertyItem treeElement =((PropertyItem)element);
					disID=treeElement.getDataSourceId();
				}
				stack.a(sp, disID == null ? "" : disID);
				break;
			}
			case 70092:{
				String dhsId=stack.f(sp);
				// Each type's setter result becomes the flag. Other element types change nothing.
				if(this.element instanceof DataField) {
					hasModifiedElementOrStructure = ((DataField) this.element).setDataSource(dhsId);//设置新的ID
					break;
				}
				if(element instanceof DataItem){
					hasModifiedElementOrStructure=((DataItem)element).setDataSource(dhsId);
					break;
				}
				if(element instanceof HtmlElement){
					HtmlElement html =((HtmlElement)element);
					if(html!=null) {
						hasModifiedElementOrStructure=html.setDataSource(dhsId);
					}
					break;
				}
				if(element instanceof PropertyItem){
					hasModifiedElementOrStructure=((PropertyItem)element).setDataSource(dhsId);
				}
				break;
			}
			case 70093:
				// This and the matching async-blob and reference-page readers hand back null for
				// elements that are not a DataField.
				stack.a(sp, this.element instanceof DataField ? ((DataField) this.element).getAsyncSource() : value);
				break;
			case 70094:{
				String dhsId=stack.f(sp);
				if(this.element instanceof DataField) {
					hasModifiedElementOrStructure=((DataField) this.element).setAsyncSource(dhsId);
				} 
				break;
			}
			case 70095:
				stack.a(sp, this.element instanceof DataField ? ((DataField) this.element).getAsyncBlobSource() : value);
				break;
			case 70096:{
				String dhsId=stack.f(sp);
				if(this.element instanceof DataField) {
					hasModifiedElementOrStructure=((DataField) this.element).setAsyncBlobSource(dhsId);
				} 
				break;
			}
			case 70097:
				stack.a(sp, this.element instanceof DataField ? ((DataField) this.element).getReferencePage() : value);
				break;
			case 70098:{
				String referencePage=stack.f(sp);
				if(this.element instanceof DataField) {
					// A null page returns before registration. An element that is not a DataField
					// still re-registers attributes.
					if(referencePage==null) {
						return;
					}
					((DataField) this.element).setReferencePage(referencePage);
				}
				hasModifiedElementOrStructure = 1;
				break;
			}
			case 70099:
			case 70100:
			case 70149:
				// These values are accepted and do nothing, so refreshElement sees -1.
				break;
			case 70101: {
				// The element that had the focus loses it (its onblur handler runs),
				// then this one's onfocus runs.
				Node blurred = owner.page instanceof BasePage ? ((BasePage) owner.page).focused : null;
				// SensorHub.attach runs before the handlers. The handlers run only when focus
				// moves to a different node, and with no earlier focus a null handler is passed.
				SensorHub.attach(this.element, owner.page);
				if (blurred != this.element) {
					MapNotifier.callScript(blurred == null ? null : blurred.blurHandler, owner);
					MapNotifier.callScript(this.element.focusHandler, owner);
				}
				break;
			}
			case 70102: {
				b_2 result = new b_2();
				if(this.element instanceof LinkBar) {
					LinkButton[] links = ((LinkBar) this.element).getLinks();
					// Each LinkButton of the bar is turned into a script object with
					// toScript(owner) and given to result in bar order. For other elements, or a
					// bar without links, result is handed back as newly built.
					for(; links!=null && number<links.length; number++) {
						result.a(result.a(), links[number].toScript(owner));
					}
				}
				stack.a(sp, result);
				break;
			}
			case 70104:
				if(this.element instanceof HtmlElement) {
					// Only HtmlElement and PropertyItem provide icons; other elements read null.
					value = ((HtmlElement) this.element).getIcon();
				} else if(this.element instanceof PropertyItem) {
					value = ((PropertyItem) this.element).getIcon();
				}
				stack.a(sp, value);
				break;
			case 70105: {
				String icon=stack.f(sp);
				if(this.element instanceof HtmlElement) {
					hasModifiedElementOrStructure = ((HtmlElement) this.element).setIcon(icon);
					break;
				}
				if(this.element instanceof PropertyItem) {
					hasModifiedElementOrStructure = ((PropertyItem) this.element).setIcon(icon);
				}
				break;
			}
			case 70106:
				if(this.element instanceof HtmlElement) {
					value = ((HtmlElement) this.element).getSelectedIcon();
				} else if(this.element instanceof PropertyItem) {
					value = ((PropertyItem) this.element).getSelectedIcon();
				}
				stack.a(sp, value);
				break;
			case 70107: {
				String icon=stack.f(sp);
				if(this.element instanceof HtmlElement) {
					hasModifiedElementOrStructure = ((HtmlElement) this.element).setSelectedIcon(icon);
					break;
				}
				if(this.element instanceof PropertyItem) {
					hasModifiedElementOrStructure = ((PropertyItem) this.element).setSelectedIcon(icon);
				}
				break;
			}
			case 70108:
				stack.a(sp, this.element instanceof RichText ? ((RichText) this.element).headerText : value);
				break;
			case 70109: {
				String header=stack.f(sp);
				if(this.element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText) this.element).setHeaderText(header);
				}
				break;
			}
			case 70110:
				stack.a(sp, this.element instanceof RichText ? ((RichText) this.element).footerText : value);
				break;
			case 70111: {
				String footer=stack.f(sp);
				if(this.element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText) this.element).setFooterText(footer);
				}
				break;
			}
			case 70112:
				// Non-RichText elements read 0.
				stack.a(sp, this.element instanceof RichText ? ((RichText) this.element).getLineCount() : number);
				break;
			case 70113: {
				int lineCount=stack.b(sp);
				// The flag is 0 for every element type.
				if(this.element instanceof RichText) {
					((RichText) this.element).setLineCount(lineCount);
				}
				hasModifiedElementOrStructure = 0;
				break;
			}
			case 70114:
				if(this.element instanceof RichText) {
					// Padded to six hex digits as in the colour case. For example, 0xff0000
					// already has six digits and reads "#ff0000".
					String temp = Integer.toHexString(((RichText) this.element).getTextColor());
					int length= temp.length();
					String zero="";
					if(length==1) {
						zero="00000";
					} else if(length ==2) {
						zero="0000";
					} else if(length ==3) {
						zero="000";
					} else if(length ==4) {
						zero="00";
					} else if(length ==5) {
						zero="0";
					}
					value="#"+zero+temp;
				}
				stack.a(sp, value);
				break;
			case 70115: {
				String color=stack.f(sp);
				// parseColor turns the string into the stored int. The flag is 0 for every element
				// type.
				if(this.element instanceof RichText) {
					((RichText) this.element).setTextColor(CommonUtils.parseColor(color));
				}
				hasModifiedElementOrStructure = 0;
				break;
			}
			case 70116:{
				if(element instanceof CanvasElement) {
					// The context type is read from stack.f(sp+2). Only the strings "null", "",
					// "undefined" and "2d" produce a context. A Java null matches none of those
					// strings, so it yields null, as "webgl" does. The new CanvasContext is bound
					// to this canvas before it is handed back.
					String contextType = stack.f(sp+2);
					if(!"null".equals(contextType) && !"".equals(contextType) && !"undefined".equals(contextType) && !"2d".equals(contextType)) {
						stack.a(sp, null);
						break;
					}
					CanvasContext context =new CanvasContext(owner);
					context.bind((CanvasElement)element);
					stack.a(sp, context);
				}
				break;
			}
			case 70117:{
				if(element instanceof CanvasElement) {
					// Width and height are handed back only for a CanvasElement.
					stack.a(sp, ((CanvasElement)element).getWidth());
				}
				break;
			}
			case 70118:{
				if(element instanceof CanvasElement) {
					stack.a(sp, ((CanvasElement)element).getHeight());
				}
				break;
			}
			case 70119:
				// The Player source is handed back as a string via String.valueOf.
				stack.a(sp, element instanceof Player
						? String.valueOf(((Player)element).getSource()) : value);
				break;
			case 70120:{
				int src=stack.b(sp);
				if(element instanceof Player){
					((Player)element).setSource(src);
				}
				break;
			}
			case 70121:
				stack.a(sp, element instanceof Player ? ((Player)element).getFocusX() : number);
				break;
			case 70122:{
				int focusX=stack.b(sp);
				if(element instanceof Player){
					((Player)element).setFocusX(focusX);
				} 
				break;
			}
			case 70123:
				if(this.element instanceof ListView) {
					stack.a(sp, ElementScripts.listDataOf(owner, (ListView) this.element));
				}
				break;
			case 70124:{
				// The flag is read from stack.a(sp+2), not sp.
				boolean syncData=stack.a(sp+2);
				if(this.element instanceof ListView) {
					((ListView)element).setSyncData(syncData);
				}
				break;
			}
			case 70126:
				stack.a(sp, this.element instanceof ListView ? ((ListView) this.element).isFieldWoven() : number != 0);
				break;
			case 70127:{
				boolean fieldWoven=stack.a(sp);
				if(this.element instanceof ListView) {
					hasModifiedElementOrStructure=((ListView) this.element).setFieldWoven(fieldWoven);
				}
				break;
			}
			case 70128:
				stack.a(sp, this.element instanceof ListView ? ((ListView) this.element).isMultipleSelected() : number != 0);
				break;
			case 70129:{
				boolean multipleSelected=stack.a(sp);
				if(this.element instanceof ListView) {
					hasModifiedElementOrStructure=((ListView) this.element).setMultipleSelected(multipleSelected);
				}
				break;
			}
			case 70130:
				// Elements that are not a ListView read 1.
				stack.a(sp, this.element instanceof ListView ? ((ListView) this.element).getSelectedNum() : 1);
				break;
			case 70131:{
				int selectedNum=stack.b(sp);
				if(this.element instanceof ListView) {
					hasModifiedElementOrStructure = ((ListView) this.element).setSelectedNum(selectedNum);
				}
				break;
			}
			case 70132:
				if(this.element instanceof ListView) {
					stack.a(sp, ElementScripts.listStyleOf(owner, (ListView)this.element));
				}
				break;
			case 70133:
				if(this.element instanceof ListView) {
					b_2 result= (b_2)stack.e(sp);
					ListView listView = (ListView) this.element;
					// The item cache is cleared before the list is emptied and refilled. Entries
					// that do not wrap a ListViewItem are skipped. Registration happens only for a
					// ListView.
					listView.itemCache=null;
					listView.removeAll();
					for(;number<result.a();number++) {
						Node child=((UIElement) result.e(number)).element;
						if(child instanceof ListViewItem) {
							listView.addItem((ListViewItem) child);
						}
					}
					hasModifiedElementOrStructure=1;
				}
				break;
			case 70134: {
				String displayValue="";
				// Other element types read "".
				if(this.element instanceof ListViewItem) {
					displayValue=((ListViewItem)this.element).getDisplayNode();
				} else if(this.element instanceof DateProperty) {
					displayValue=((DateProperty)this.element).getDisplayNode();
				}
				stack.a(sp, displayValue);
				break;
			}
			case 70135: {
				String displayNode=stack.f(sp);
				if(this.element instanceof ListViewItem) {
					hasModifiedElementOrStructure=((ListViewItem)this.element).setDisplayNode(displayNode);
					break;
				}
				if(this.element instanceof DateProperty) {
					hasModifiedElementOrStructure=((DateProperty)this.element).setDisplayNode(displayNode);
				}
				break;
			}
			case 70136: {
				String valueNode="";
				if(this.element instanceof ListViewItem) {
					valueNode=((ListViewItem)this.element).getValueNode();
				}else if(this.element instanceof PropertyItem) {
					valueNode=((PropertyItem)this.element).getValueNode();
				}
				stack.a(sp, valueNode);
				break;
			}
			case 70137: {
				String valueNode=stack.f(sp);
				if(this.element instanceof ListViewItem) {
					// ListViewItem is given -1 as the second argument.
					hasModifiedElementOrStructure=((ListViewItem)this.element).setValueNode(valueNode,-1);
					break;
				}
				if(this.element instanceof PropertyItem){
					hasModifiedElementOrStructure=((PropertyItem)this.element).setValueNode(valueNode);
				}
				break;
			}
			case 70138: {
				String attributeNode="";
				if(this.element instanceof ListViewItem) {
					attributeNode=((ListViewItem)this.element).getValueAttributeNode();
				}else if(this.element instanceof DateProperty) {
					attributeNode=((DateProperty)this.element).getValueAttributeNode();
				}
				stack.a(sp, attributeNode);
				break;
			}
			case 70139: {
				String attributeNode=stack.f(sp);
				if(this.element instanceof ListViewItem) {
					hasModifiedElementOrStructure=((ListViewItem)this.element).setValueAttributeNode(attributeNode);
					break;
				}
				if(this.element instanceof DateProperty){
					hasModifiedElementOrStructure=((DateProperty)this.element).setValueAttributeNode(attributeNode);
				}
				break;
			}
			case 70140:
				stack.a(sp, this.element instanceof ListView ? ((ListView)this.element).isTreeMode() : number != 0);
				break;
			case 70141: {
				boolean treeMode=stack.a(sp);
				if(this.element instanceof ListView) {
					hasModifiedElementOrStructure=((ListView)this.element).setTreeMode(treeMode);
				}
				break;
			}
			case 70142:
				stack.a(sp, this.element instanceof TextBox ? ((TextBox)this.element).isDateEditable() : number != 0);
				break;
			case 70143: {
				boolean dateEditable=stack.a(sp);
				if(this.element instanceof TextBox) {
					((TextBox)this.element).setDateEditable(dateEditable);
				}	
				break;
			}
			case 70144:
				stack.a(sp, this.element instanceof Node ? this.element.getLocation() : value);
				break;
			case 70145: {
				String id=stack.f(sp);
				// owner.page is cast to BasePage. When a form is present, the node's formId
				// changes and the node is bound again to that form at its current formSlot.
				BasePage form=(BasePage)owner.page;
				
				if(this.element instanceof Node && form!=null) {
					this.element.formId=id;
					this.element.bindForm(form,this.element.formSlot);
					hasModifiedElementOrStructure = 1;
				}	
				break;
			}
			case 70146:
				// A PropertyTree reads its linkable flag; other elements read false.
				stack.a(sp, this.element instanceof PropertyTree ? ((PropertyTree)this.element).isLinkable() : false);
				break;
			case 70147: {
				boolean linkable=stack.a(sp);
				if(this.element instanceof PropertyTree) {
					((PropertyTree)this.element).setLinkable(linkable);
				}	
				break;
			}
			case 70148:
				stack.a(sp, this.element instanceof PropertyTree ? ElementScripts.treeStyleOf(owner, (PropertyTree)this.element) : null);
				break;
			case 70152:
				if(this.element instanceof ListView) {
					// The same case reads selectable for a ListView and expanded for a
					// PropertyTree. Other types get nothing handed back.
					stack.a(sp, ((ListView)this.element).selectable);
					break;
				}
				if(this.element instanceof PropertyTree) {
					stack.a(sp, ((PropertyTree)this.element).expanded);
				}
				break;
			case 70153:{
				boolean flag=stack.a(sp);
				if(this.element instanceof ListView) {
					// A ListView uses its own flag. A PropertyTree expands or collapses against
					// owner.page and always re-registers attributes.
					hasModifiedElementOrStructure = ((ListView)this.element).setSelectable(flag);
					break;
				}
				if(this.element instanceof PropertyTree) {
					((PropertyTree)this.element).setExpanded(flag, owner.page);
					hasModifiedElementOrStructure = 1;
				}
				break;
			}
			case 70154:
				if(element instanceof RichText) {
					// Same mapping as the other vertical alignment, applied to the text: 0 bottom,
					// 1 center, anything else top.
					number = ((RichText)element).getTextVerticalAlign();
				}
				stack.a(sp, number == 0 ? "bottom" : number == 1 ? "center" : "top");
				break;
			case 70155:{
				String align=stack.f(sp);
				// Same parsing as the other vertical-alignment setter; unknown words keep 0.
				if("center".equals(align)) {
					number = 1;
				} else if(!"bottom".equals(align) && ("top".equals(align) || align.trim().equals(""))) {
					number = 2;
				}
				if(element instanceof RichText) {
					hasModifiedElementOrStructure = ((RichText)element).setTextVerticalAlign((byte) number);
				}
				break;
			}
			case 70160:
				// Slider lower and upper values; other elements read null.
				stack.a(sp, this.element instanceof Slider ? ((Slider)this.element).getLowerValue() : value);
				break;
			case 70161:{
				String v=stack.f(sp);
				if(this.element instanceof Slider) {
					((Slider)this.element).setLowerValue(v);
				}
				break;
			}
			case 70162:
				stack.a(sp, this.element instanceof Slider ? ((Slider)this.element).getUpperValue() : value);
				break;
			case 70163:{
				String v=stack.f(sp);
				if(this.element instanceof Slider) {
					((Slider)this.element).setUpperValue(v);
				}
				break;
			}
			case 70202:
				// Elements that are not a RadioGroup read "".
				stack.a(sp, this.element instanceof RadioGroup ? ((RadioGroup)this.element).groupName : "");
				break;
			case 70203:{
				String groupName=stack.f(sp);
				if(this.element instanceof RadioGroup) {
					((RadioGroup)this.element).groupName = groupName;
					hasModifiedElementOrStructure = 1;
				}
				break;
			}
			case 75002:
				// The handler object is stored as given. If it is a String it also becomes
				// actionName; otherwise actionName keeps its old value.
				this.element.actionHandler=stack.e(sp);
				if(stack.e(sp) instanceof String) {
					this.element.actionName=(String) stack.e(sp);
					break;
				}
				break;
			case 75003:
				// The handler readers and writers store and hand back the objects as they are,
				// without registration.
				stack.a(sp, this.element.blurHandler);
				break;
			case 75004:
				this.element.blurHandler=stack.e(sp);
				break;
			case 75005:
				stack.a(sp, this.element.focusHandler);
				break;
			case 75006:
				this.element.focusHandler=stack.e(sp);
				break;
			case 75007:
				stack.a(sp, this.element.clickHandler);
				break;
			case 75008:
				// Clears the last focus result. A ScriptableElement gets a fresh handler whose
				// callback is the new click handler, so that value must be a script function (f).
				this.element.focusResult=null;
				this.element.clickHandler=stack.e(sp);
				// A RichText refreshes its script after the click handler changes.
				if(this.element instanceof RichText) {
					((RichText)this.element).refreshScript();
				}
				if(this.element instanceof ScriptableElement) {
					((ScriptableElement)this.element).handler=new ScriptHandler();
					((ScriptableElement)this.element).handler.callback=(f) this.element.clickHandler;
				}
				break;
			case 75010:
				if(this.element instanceof ListViewItem) {
					// A String goes to script and anything else to scriptObject. The other field
					// keeps its earlier value.
					if(stack.e(sp) instanceof String) {
						((ListViewItem)this.element).script=(String) stack.e(sp);
						break;
					}
					((ListViewItem)this.element).scriptObject=stack.e(sp);
				}
				break;
			default:
				// Unknown inst values go to g.evalNative, and refreshElement then sees -1.
				super.evalNative(inst, stack, sp, argc);
				break;
			}
			refreshElement(hasModifiedElementOrStructure);	//刷新注册
		}
	}
	/**
	 * Synchronized on this bridge, so two reloads through the same bridge do not overlap. The
	 * element loads the new content against owner.page. On a BaseListPage, the registry is then
	 * refreshed and the page laid out again.
	 */
	private synchronized  void runInnerScript(Object scriptBuf){
		AdapterLog.debug("Super_DHS_UIElement dhsInnerMSC start "+scriptBuf);
		this.element.loadContent(scriptBuf,owner.page);// element/page/item
		if(owner.page instanceof BaseListPage){
			BaseListPage listPage=(BaseListPage)owner.page;
			AdapterLog.debug("Super_DHS_UIElement dhsInnerMSC start formScreenRelayout "+scriptBuf);
			ElementRegistry.refresh(listPage);
			listPage.relayout(false, listPage);
		}
		AdapterLog.debug("Super_DHS_UIElement dhsInnerMSC end "+scriptBuf);
	}
	
	
	/**
	 * Builds the text for the first matching type. isForScripting is passed on only to RichText, a
	 * ListViewItem's label and TitleBar. Unlisted types, and a ListViewItem without a label, give
	 * "".
	 */
	public String getText(boolean isForScripting) {
		String text="";
		if(element instanceof LabeledGroup) {
			text=((LabeledGroup)element).getLabel().getText();
		} else if(element instanceof RichText) {//暂时包含RTF
			text=((RichText)element).getText(isForScripting);
		} else if(element instanceof ButtonElement) {
			text=((ButtonElement)element).getText();
		} else if(element instanceof Barcode) {
			text=((Barcode)element).content;
		} else if(element instanceof AutoWrapText) {
			text=((AutoWrapText)element).getText();
		} else if(element instanceof ListViewItem){
			ListViewItem boxElement = (ListViewItem)element;
			if(boxElement.label!=null) {
				text=boxElement.label.getText(isForScripting);
			}
		} else if (element instanceof TitleBar) {//标题栏
			text = ((TitleBar) this.element).getTitle(isForScripting);
		}
		return text;
	}
}
