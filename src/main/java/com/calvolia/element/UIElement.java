/*
 * Connects script code to the element objects of a page: a script name is looked up in a static
 * table to get a numeric id, and evalNative acts on that id for the wrapped element. Each case
 * checks the element's concrete type, then either reports one of its values or applies a new value
 * or action, and many setters also yield a byte kept in the local refresh variable. Ids with no
 * case here go to ScriptElementBridge, and most handled cases end by handing that byte to
 * refreshElement. Nothing happens while the inherited element field is null, so an element must be
 * attached before scripts use this object.
 */
package com.calvolia.element;

import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.dhs.DHS_DataSet;
import com.calvolia.adapter.io.ResourceLoader;
import com.calvolia.adapter.ui.Player;
import com.calvolia.adapter.ui.androidLayout.KeyboardHost;
import com.calvolia.core.ModeSwitch;
import com.calvolia.map.AbstractContainer;
import com.calvolia.map.AnimatedElement;
import com.calvolia.map.BaseListPage;
import com.calvolia.map.BasePage;
import com.calvolia.map.ButtonElement;
import com.calvolia.map.Carousel;
import com.calvolia.map.CheckableElement;
import com.calvolia.map.ChoiceGroup;
import com.calvolia.map.CommentItem;
import com.calvolia.map.ContentBox;
import com.calvolia.map.DataItem;
import com.calvolia.map.DateTimeField;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.Grid;
import com.calvolia.map.IconElement;
import com.calvolia.map.IconListItem;
import com.calvolia.map.ImageElement;
import com.calvolia.map.IndexedList;
import com.calvolia.map.InputField;
import com.calvolia.map.ItemPage;
import com.calvolia.map.LayoutUtils;
import com.calvolia.map.ListContainer;
import com.calvolia.map.ListItem;
import com.calvolia.map.ListItems;
import com.calvolia.map.Node;
import com.calvolia.map.WebviewElement;
import com.calvolia.map.PageRoot;
import com.calvolia.map.ProgressBar;
import com.calvolia.map.SelectField;
import com.calvolia.map.SelectableElement;
import com.calvolia.map.TabStrip;
import com.calvolia.map.TextArea;
import com.calvolia.map.TextBox;
import com.calvolia.map.TreeView;
import com.calvolia.map.ViewElement;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.StreamUtils;

import java.io.InputStream;

/**
 * Script object exposing the properties, events and functions of a UI element.
 */
public class UIElement extends ScriptElementBridge {
    /**
     * The same static table is passed to ScriptElementBridge by every instance. Each entry gives a
     * script-visible name, the id evalNative switches on, and a number that is -1 for properties
     * and an argument count for functions. Where a function case reads arguments, they start two
     * slots past offset, as with scrollTo's two and startglanima's three. Several names share one
     * id as aliases: appendChild and add, line and rows, readonly and readOnly. Names such as
     * onchange, onclick, focus or remove have no case below and are served by the superclass.
     */
    public static final com.c.a.b.g nativeProperties = new com.c.a.b.g(com.c.a.b.g.OBJECT_PROTOTYPE)
            .addNative("onchange", 75001, -1)
            .addNative("onblur", 75003, -1)
            .addNative("onfocus", 75005, -1)
            .addNative("onclick", 75007, -1)
            .addNative("ondelete", 75009, -1)
            .addNative("onEnterClick", 75055, -1)
            .addNative("onLongClick", 75030, -1)
            .addNative("onkeydown", 75020, -1)
            .addNative("onkeyup", 75022, -1)
            .addNative("onkeypress", 75024, -1)
            .addNative("onPageChanged", 75049, -1)
            .addNative("ontouchmoveleft", 75119, -1)
            .addNative("ontransend", 75080, -1)
            .addNative("shouldShowAppFrame", 75127, -1)
            .addNative("appendChild", 70017, 1)
            .addNative("add", 70017, 1)
            .addNative("focus", 70101, 0)
            .addNative("getFocusItem", 70030, 0)
            .addNative("getItem", 75043, 1)
            .addNative("remove", 70090, 1)
            .addNative("clear", 70089, 0)
            .addNative("getContext", 70116, 1)
            .addNative("getCheckedCells", 70123, 0)
            .addNative("deleteMode", 70124, 1)
            .addNative("endpulltorefresh", 75017, 1)
            .addNative("endpushtorefresh", 75065, 1)
            .addNative("runpulltorefresh",75084,1)
            .addNative("runpushtorefresh",75085,1)
            .addNative("play", 75041, 0)
            .addNative("stop", 75042, 0)
            .addNative("scrollTo", 75044, 2)
            .addNative("pageUp", 75047, 0)
            .addNative("pageDown", 75048, 0)
            .addNative("refresh", 75071, 0)
            .addNative("evalJs", 75073, 1)
            .addNative("evalJsFile", 75075, 1)
            .addNative("select", 75076, 1)
            .addNative("datetime", 75077, 1)
            .addNative("startTrans", 75078, 0)
            .addNative("endTrans", 75079, 0)
            .addNative("setDisplayPage", 75129, 2)
            .addNative("align", 70059, -1)
            .addNative("animation", 70146, -1)
            .addNative("arrow", 70126, -1)
            .addNative("alt", 70202, -1)
            .addNative("background", 70041, -1)
            .addNative("background_focus", 70108, -1)
            .addNative("background_down", 70110, -1)
            .addNative("backgroundalign", 70063, -1)
            .addNative("badgenumber", 70136, -1)
            .addNative("bgcolor", 70043, -1)
            .addNative("border", 70112, -1)
            .addNative("bordercolor", 70114, -1)
            .addNative("cache", 75013, -1)
            .addNative("caption", 70005, -1)
            .addNative("checked", 70018, -1)
            .addNative("commonphrase", 70083, -1)
            .addNative("color", 70031, -1)
            .addNative("class", 70144, -1)
            .addNative("clickX", 70117, -1)
            .addNative("clickY", 70118, -1)
            .addNative("checkbox", 70128, -1)
            .addNative("childNodes", 75018, -1)
            .addNative("cutline", 70152, -1)
            .addNative("cutlineColor", 75045, -1)
            .addNative("clientWidth", 70172, -1)
            .addNative("clientHeight", 70174, -1)
            .addNative("compress_rate", 70186, -1)
            .addNative("currentID", 70188, -1)
            .addNative("comments1", 70190, -1)
            .addNative("comments2", 70192, -1)
            .addNative("comments3", 70194, -1)
            .addNative("describe", 70196, -1)
            .addNative("desp", 75011, -1)
            .addNative("digest", 70099, -1)
            .addNative("dock", 70065, -1)
            .addNative("displayPage", 75032, -1)
            .addNative("disabled", 75051, -1)
            .addNative("dataset", 75082, -1)
            .addNative("enable_audio", 70071, -1)
            .addNative("enable_download", 70077, -1)
            .addNative("enable_open", 70079, -1)
            .addNative("enable_photography", 70069, -1)
            .addNative("enable_preview", 70075, -1)
            .addNative("enable_video", 70073, -1)
            .addNative("enable", 70026, -1)
            .addNative("enableadd", 70067, -1)
            .addNative("enabledel", 70024, -1)
            .addNative("endyear", 70162, -1)
            .addNative("ellipsis", 75107, -1)
            .addNative("filetype", 70020, -1)
            .addNative("format", 70051, -1)
            .addNative("focusindex", 75015, -1)
            .addNative("groupbarbgcolor", 75113, -1)
            .addNative("height", 70039, -1)
            .addNative("href", 70011, -1)
            .addNative("hrefLocation", 70022, -1)
            .addNative("offsetHeight", 75125, -1)
            .addNative("icon", 70091, -1)
            .addNative("icon_down", 75037, -1)
            .addNative("icon_focus", 75039, -1)
            .addNative("id", 70015, -1)
            .addNative("innerMSC", 70035, -1)
            .addNative("items", 70028, -1)
            .addNative("invert", 70140, -1)
            .addNative("verticalalign", 70154, -1)
            .addNative("input", 75057, 1)
            .addNative("indicatorsrc", 75094, -1)
            .addNative("indexbarcolor", 75115, -1)
            .addNative("lefticon", 70134, -1)
            .addNative("lefticonsize", 75086, -1)
            .addNative("line", 70081, -1)
            .addNative("rows", 70081, -1)
            .addNative("listcells", 70132, -1)
            .addNative("loop", 70119, -1)
            .addNative("left", 75066, -1)
            .addNative("lockMove", 75130, -1)
            .addNative("mode", 70085, -1)
            .addNative("minposition", 75090, -1)
            .addNative("maxposition", 75092, -1)
            .addNative("name", 70047, -1)
            .addNative("namecolor", 75121, -1)
            .addNative("options", 70055, -1)
            .addNative("onpulltorefresh",75026,-1)
            .addNative("onpushtorefresh",75061,-1)
            .addNative("offsetHeight", 70164, -1)
            .addNative("offsetWidth", 70166, -1)
            .addNative("offsetLeft", 70168, -1)
            .addNative("offsetTop", 70170, -1)
            .addNative("ontouchmove", 75134, -1)
            .addNative("prefetch", 70142, -1)
            .addNative("pulltorefresh", 75028, -1)
            .addNative("pushtorefresh", 75063, -1)
            .addNative("pageCount", 75053, -1)
            .addNative("prompt_left", 70198, -1)
            .addNative("prompt_right", 70200, -1)
            .addNative("parameter", 75132, -1)
            .addNative("readonly", 70049, -1)
            .addNative("readOnly", 70049, -1)
            .addNative("righticon", 70138, -1)
            .addNative("righticonsize", 75088, -1)
            .addNative("rotatetime", 75096, -1)
            .addNative("rotatemode", 75098, -1)
            .addNative("rotateX", 75100, -1)
            .addNative("rotateY", 75102, -1)
            .addNative("selected", 70057, -1)
            .addNative("selectedIndex", 70087, -1)
            .addNative("selectedItems", 70102, -1)
            .addNative("size", 70033, -1)
            .addNative("sndcaption", 70093, -1)
            .addNative("src", 70013, -1)
            .addNative("src_focus", 70104, -1)
            .addNative("src_down", 70106, -1)
            .addNative("style", 70150, -1)
            .addNative("subcaption", 70095, -1)
            .addNative("subcaptionwidth", 70097, -1)
            .addNative("startyear", 70160, -1)
            .addNative("scrollWidth", 70176, -1)
            .addNative("scrollHeight", 70178, -1)
            .addNative("scrollLeft", 70180, -1)
            .addNative("scrollTop", 70182, -1)
            .addNative("showpercentage", 70184, -1)
            .addNative("sequence", 75104, -1)
            .addNative("startRotate", 75106, 0)
            .addNative("selectedcolor", 75111, -1)
            .addNative("selfadapt", 75117, -1)
            .addNative("startglanima", 70204, 3)
            .addNative("stopglanima", 70205, 0)
            .addNative("tabitems", 70148, -1)
            .addNative("target", 70045, -1)
            .addNative("text", 70003, -1)
            .addNative("type", 70001, -1)
            .addNative("treeitems", 70156, -1)
            .addNative("childurl", 70158, -1)
            .addNative("top", 75068, -1)
            .addNative("currentY", 75123, -1)
            .addNative("url", 75035, -1)
            .addNative("loadingbgcolor", 75059, -1)
            .addNative("valign", 70061, -1)
            .addNative("value", 70007, -1)
            .addNative("visible", 70009, -1)
            .addNative("volume", 70121, -1)
            .addNative("width", 70037, -1)
            .addNative("writeable", 70053, -1)
            ;

    /**
     * The element field is not assigned here, and evalNative ignores every call until it is
     * non-null.
     */
    public UIElement(ScriptScope owner) {
        super(nativeProperties);
        // owner.page is read by the style, treeitems, childNodes, url, loadingbgcolor and left/top
        // cases, so the scope needs its page in place before those properties are used.
        this.owner = owner;
    }

    /**
     * Property reads use the registered id, writes use the id + 1.
     * @param which      native id
     * @param stack      script stack
     * @param offset     stack index of the result / first argument
     * @param paramCount number of arguments
     */
    @Override
    public void evalNative(int which, com.c.a.b.b_2 stack, int offset, int paramCount) {
        // Without a wrapped element no case runs: nothing is reported, the superclass fallback is
        // skipped and refreshElement is not called.
        if (element == null) return;
        // Starts at -1 and stays there for reads and for writes that change nothing. Setters that
        // return a byte store it here, and some cases force 0 or 1. The final value goes to
        // refreshElement once per call.
        byte refresh = -1;
        // Declared outside the switch so the finally block in evalJsFile can close the stream it
        // opened; no other case assigns it.
        InputStream is = null;
        // Case layout: break done skips the animation step and goes straight to refreshElement.
        // break animate runs only the animation step. A plain break out of the switch runs the
        // ontouchmove readback only.
        done:
        {
            // Only the startglanima case leaves this block with break animate.
            animate:
            {
                switch (which) {
                    // Reports the checked flag of a CheckableElement, else the selected flag of a
                    // SelectableElement; any other element reports false. This is the id the table
                    // registers for enable_open, so that script name reads this checked or
                    // selected state.
                    case 70079: {//enable_open
                        boolean checked = false;
                        if (element instanceof CheckableElement) {
                            checked = ((CheckableElement) element).checked;
                        } else if (element instanceof SelectableElement) {
                            checked = ((SelectableElement) element).selected;
                        }
                        stack.a(offset, checked);
                        break done;
                    }
                    // Sets the same flag the read above reports. A CheckableElement also runs
                    // applyChecked after the flag changes, and a SelectableElement is marked with
                    // selectionChanged before its flag is set. Refresh stays -1 on both paths.
                    case 70080: {
                        boolean selected = stack.a(offset);
                        if (element instanceof CheckableElement) {
                            ((CheckableElement) element).checked = selected;
                            ((CheckableElement) element).applyChecked();
                        } else if (element instanceof SelectableElement) {
                            ((SelectableElement) element).selectionChanged = true;
                            ((SelectableElement) element).selected = selected;
                        }
                        break done;
                    }
                    // A TextArea reports its row count and a Grid its lines value. Other elements
                    // report nothing.
                    case 70081: {//line, rows
                        if (element instanceof TextArea) {
                            stack.a(offset, ((TextArea) element).rows);
                        } else if (element instanceof Grid) {
                            stack.a(offset, ((Grid) element).getLines());
                        }
                        break done;
                    }
                    // A TextArea receives the text converted to an int, with 3 passed to parseInt
                    // as the fallback, and its setRows supplies the refresh byte. A Grid receives
                    // the raw text instead, so "5" and "05" count as different lines values and
                    // the second write sets refresh to 1.
                    case 70082: {
                        String text = stack.f(offset);
                        int iValue = CommonUtils.parseInt(text, 3);
                        if (element instanceof TextArea) {
                            refresh = ((TextArea) element).setRows(iValue);
                        } else if (element instanceof Grid) {
                            String oldValue = ((Grid) element).getLines();
                            // The lines are replaced only when a current value exists and differs
                            // from the new text. An equal value, or a null current value, leaves
                            // refresh at -1.
                            if (oldValue != null && !oldValue.equals(text)) {
                                ((Grid) element).setLines(text);
                                refresh = 1;
                            }
                        }
                        break done;
                    }
                    // Only a TextArea has a common phrase; every other element reports null.
                    case 70083: { //commonphrase
                        stack.a(offset, element instanceof TextArea ? ((TextArea) element).commonPhrase : null);
                        break done;
                    }
                    case 70084: {
                        String phrase = stack.f(offset);
                        if (element instanceof TextArea) {
                            TextArea textArea = (TextArea) element;
                            // A null or empty phrase hides the phrase view and any other text
                            // shows it. The phrase is stored afterwards either way and refresh is
                            // forced to 1, so clearing the phrase also leads to a refresh.
                            if (phrase != null && !phrase.equals("")) {
                                textArea.getPhraseView().setShown(true);
                            } else {
                                textArea.getPhraseView().setShown(false);
                            }
                            textArea.setCommonPhrase(phrase);
                            refresh = 1;
                        }
                        break done;
                    }
                    // Only a ModeSwitch reports a mode; other elements report null.
                    case 70085: { //mode
                        stack.a(offset, element instanceof ModeSwitch ? ((ModeSwitch) element).getMode() : null);
                        break done;
                    }
                    // Refresh takes whatever byte setMode returns; other element types keep -1.
                    case 70086: {
                        String res = stack.f(offset);
                        if (element instanceof ModeSwitch) {
                            refresh = ((ModeSwitch) element).setMode(res);
                        }
                        break done;
                    }
                    // The script index is the list position minus one, so position 3 is reported
                    // as 2. A non-ListItems element reports 0, the same value a list reports at
                    // position 1.
                    case 70087: { //selectedIndex
                        int iSelectIndex = 0;
                        if (element instanceof ListItems) {
                            iSelectIndex = ((ListItems) element).getSelectedPosition() - 1;
                        }
                        stack.a(offset, iSelectIndex);
                        break done;
                    }
                    // The inverse of the read: script index 2 becomes position 3. Elements other
                    // than ListItems ignore the value, and no refresh byte is set.
                    case 70088: {
                        int index = stack.b(offset);
                        if (element instanceof ListItems) ((ListItems) element).setSelectedPosition(index + 1);
                        break done;
                    }
                    // The generic style is replaced by the DateTimeField field style or the
                    // IndexedList list style. The IndexedList check comes second, so it would win
                    // for an element of both types. A null style is reported as an empty string.
                    case 70150: {//style
                        String style = element.getStyle();
                        if (element instanceof DateTimeField) {
                            style = ((DateTimeField) element).getFieldStyle();
                        }
                        if (element instanceof IndexedList) {
                            style = ((IndexedList) element).getListStyle();
                        }
                        stack.a(offset, style == null ? "" : style);
                        break done;
                    }
                    // Branch order decides the refresh byte: a DateTimeField keeps -1, an
                    // IndexedList gets 1, a data-bound Grid gets 0 after a page sync, and any
                    // other element gets 1 after its style is applied. Each branch exits at once,
                    // so later branches never see an element an earlier one took.
                    case 70151: {
                        String text = stack.f(offset);
                        if (element instanceof DateTimeField) {
                            ((DateTimeField) element).setFieldStyle(text);
                            break done;
                        }
                        if (element instanceof IndexedList) {
                            ((IndexedList) element).setListStyle(text);
                            refresh = 1;
                            break done;
                        }
                        // For a data-bound Grid the page is synchronised with the restyled element
                        // through ElementRegistry, and refresh is 0 instead of the 1 of the
                        // general path below.
                        if (element instanceof Grid && ((Grid) element).isDataBound()) {
                            element.setStyle(text);
                            element.applyStyle((BasePage) owner.page);
                            ElementRegistry.pageSynchronize(owner.page, element);
                            refresh = 0;
                            break done;
                        }
                        // Like the Grid path, this casts owner.page to BasePage, so the owning
                        // page has to be a BasePage for a style write on a plain element.
                        element.setStyle(text);
                        element.applyStyle((BasePage) owner.page);
                        refresh = 1;
                        break done;
                    }
                    // Reports the same ChildNodes wrapper as childNodes, built from the owner and
                    // this element.
                    case 70156: { //treeitems
                        stack.a(offset, ChildNodes.wrap(owner, element));
                        break done;
                    }
                    // Every entry of the script array must wrap a DataItem, since each is cast
                    // without a check. owner.page is added to the tree root or to the item before
                    // the entries, which then follow in array order. Refresh is set to 0 even when
                    // the element is neither a TreeView nor a DataItem.
                    case 70157: {
                        com.c.a.b.b_2 items = (com.c.a.b.b_2) stack.e(offset);
                        if (element instanceof TreeView) {
                            TreeView tree = (TreeView) element;
                            tree.model.getRoot().add(owner.page);
                            DataItem[] treeItems = new DataItem[items.a()];
                            for (int i = 0; i < items.a(); i++) {
                                // Each entry is added to the root right after its cast, so a
                                // failing cast part way through leaves the earlier entries already
                                // added.
                                treeItems[i] = (DataItem) ((UIElement) items.e(i)).element;
                                tree.model.getRoot().add(treeItems[i]);
                            }
                        } else if (element instanceof DataItem) {
                            DataItem treeItem = (DataItem) element;
                            treeItem.addChild(owner.page);
                            DataItem[] treeItems = new DataItem[items.a()];
                            for (int i = 0; i < items.a(); i++) {
                                treeItems[i] = (DataItem) ((UIElement) items.e(i)).element;
                                treeItem.addChild(treeItems[i]);
                            }
                        }
                        refresh = 0;
                        break done;
                    }
                    // A non-DataItem reports "", and a DataItem whose childUrl is null also
                    // reports "".
                    case 70158: {//childurl
                        String childUrl = "";
                        if (element instanceof DataItem) {
                            childUrl = ((DataItem) element).childUrl;
                        }
                        stack.a(offset, childUrl == null ? "" : childUrl);
                        break done;
                    }
                    // Existing child items are cleared before the new url is stored. When the item
                    // belongs to a tree, setRoot is then called with that tree's current root, so
                    // the tree is handed its own root again after the change. Other element types
                    // ignore the value, and refresh stays -1.
                    case 70159: {
                        String childUrl = stack.f(offset);
                        if (element instanceof DataItem) {
                            DataItem treeItem = (DataItem) element;
                            // The null check lets an item without a child list take a new url
                            // without failing.
                            if (treeItem.getChildItems() != null) treeItem.getChildItems().clear();
                            treeItem.childUrl = childUrl;
                            if (treeItem.getTree() != null)
                                treeItem.getTree().setRoot(treeItem.getTree().getRoot());
                        }
                        break done;
                    }
                    // This read and the offsetWidth, clientWidth and clientHeight reads act on a
                    // ViewElement only and report nothing for other elements.
                    case 70164: {//offsetHeight
                        if (element instanceof ViewElement) {
                            stack.a(offset, Integer.valueOf(((ViewElement) element).getOffsetHeight()));
                        }
                        break done;
                    }
                    case 70166: {//offsetWidth
                        if (element instanceof ViewElement) {
                            stack.a(offset, Integer.valueOf(((ViewElement) element).getOffsetWidth()));
                        }
                        break done;
                    }
                    // When positionMode is 7, the same mode byte the left and top writes pass to
                    // relocate, a Grid reports its stored offsetX; otherwise the value comes from
                    // getOffsetLeft. The offsetTop read follows the same rule with offsetY.
                    case 70168: {//offsetLeft
                        if (element instanceof ViewElement) {
                            ViewElement ele = (ViewElement) element;
                            if (ele.positionMode == 7 && ele instanceof Grid) {
                                stack.a(offset, Integer.valueOf(((Grid) ele).offsetX));
                            } else {
                                stack.a(offset, Integer.valueOf(ele.getOffsetLeft()));
                            }
                        }
                        break done;
                    }
                    case 70170: {//offsetTop
                        if (element instanceof ViewElement) {
                            ViewElement ele = (ViewElement) element;
                            if (ele.positionMode == 7 && ele instanceof Grid) {
                                stack.a(offset, Integer.valueOf(((Grid) ele).offsetY));
                            } else {
                                stack.a(offset, Integer.valueOf(ele.getOffsetTop()));
                            }
                        }
                        break done;
                    }
                    case 70172: {//clientWidth
                        if (element instanceof ViewElement) {
                            stack.a(offset, Integer.valueOf(((ViewElement) element).getClientWidth()));
                        }
                        break done;
                    }
                    case 70174: {//clientHeight
                        if (element instanceof ViewElement) {
                            stack.a(offset, Integer.valueOf(((ViewElement) element).getClientHeight()));
                        }
                        break done;
                    }
                    // A Grid reports its scroll width and a PageRoot its content width; anything
                    // else reports 0. The scrollHeight read mirrors this with heights.
                    case 70176: {//scrollWidth
                        int scrollWidth = 0;
                        if (element instanceof Grid) {
                            scrollWidth = ((Grid) element).getScrollWidth();
                        } else if (element instanceof PageRoot) {
                            scrollWidth = ((PageRoot) element).getContentWidth();
                        }
                        stack.a(offset, Integer.valueOf(scrollWidth));
                        break done;
                    }
                    case 70178: {//scrollHeight
                        int scrollHeight = 0;
                        if (element instanceof Grid) {
                            scrollHeight = ((Grid) element).getScrollHeight();
                        } else if (element instanceof PageRoot) {
                            scrollHeight = ((PageRoot) element).getContentHeight();
                        }
                        stack.a(offset, Integer.valueOf(scrollHeight));
                        break done;
                    }
                    // Scroll positions are read only when the Grid or PageRoot is scrollable. A
                    // non-scrollable one, like any other element, reports 0. The scrollTop read
                    // uses the same checks.
                    case 70180: {//scrollLeft
                        int scrollLeft = 0;
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (grid.scrollable)
                                scrollLeft = grid.getScrollLeft();
                        } else if (element instanceof PageRoot) {
                            PageRoot pageRoot = (PageRoot) element;
                            if (pageRoot.scrollable)
                                scrollLeft = pageRoot.getScrollLeft();
                        }
                        stack.a(offset, Integer.valueOf(scrollLeft));
                        break done;
                    }
                    case 70182: {//scrollTop
                        int scrollTop = 0;
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (grid.scrollable)
                                scrollTop = grid.getScrollTop();
                        } else if (element instanceof PageRoot) {
                            PageRoot pageRoot = (PageRoot) element;
                            if (pageRoot.scrollable)
                                scrollTop = pageRoot.getScrollTop();
                        }
                        stack.a(offset, Integer.valueOf(scrollTop));
                        break done;
                    }
                    // Non-ProgressBar elements report null; the prompt_left and prompt_right reads
                    // work the same way.
                    case 70184: {//showpercentage
                        stack.a(offset, element instanceof ProgressBar ? ((ProgressBar) element).getShowPercentage() : null);
                        break done;
                    }
                    // The setter's returned byte becomes the refresh value, the pattern the
                    // prompt_left and prompt_right writes also follow.
                    case 70185: {
                        String percentage = stack.f(offset);
                        if (element instanceof ProgressBar) {
                            refresh = ((ProgressBar) element).setShowPercentage(percentage);
                        }
                        break done;
                    }
                    case 70186: {//compress_rate
                        if (element instanceof ImageElement) {
                            stack.a(offset, Integer.valueOf(((ImageElement) element).getCompressRate()));
                        }
                        break done;
                    }
                    // The text must end in "%" and have at least one character before it: "80%"
                    // has length 3, index drops to 2, and "80" is parsed and stored. A lone "%" of
                    // length 1, or text without "%", leaves the compress rate unchanged. Refresh
                    // stays -1 in every case.
                    case 70187: {
                        String rate = stack.f(offset);
                        if (element instanceof ImageElement && !CommonUtils.isEmpty(rate)
                                && CommonUtils.endsWith(rate, "%")) {
                            int index = rate.length();
                            if (index > 1) {
                                --index;
                                int v = CommonUtils.parseInt(rate.substring(0, index), 0);
                                ((ImageElement) element).setCompressRate(v);
                            }
                        }
                        break done;
                    }
                    // Only a ChoiceGroup reports currentID. A write to currentID has no case here
                    // and reaches the superclass through default.
                    case 70188: {//currentID
                        if (element instanceof ChoiceGroup) {
                            stack.a(offset, ((ChoiceGroup) element).getCurrentId());
                        }
                        break done;
                    }
                    // The comments1, comments2, comments3 and describe pairs act on a CommentItem
                    // only. Other elements report nothing and ignore writes, and none of these
                    // cases sets a refresh byte.
                    case 70190: {//comments1
                        if (element instanceof CommentItem) {
                            stack.a(offset, ((CommentItem) element).getComments1());
                        }
                        break done;
                    }
                    case 70191: {
                        String comments1 = stack.f(offset);
                        if (element instanceof CommentItem) {
                            ((CommentItem) element).setComments1(comments1);
                        }
                        break done;
                    }
                    case 70192: {//comments2
                        if (element instanceof CommentItem) {
                            stack.a(offset, ((CommentItem) element).getComments2());
                        }
                        break done;
                    }
                    case 70193: {
                        String comments2 = stack.f(offset);
                        if (element instanceof CommentItem) {
                            ((CommentItem) element).setComments2(comments2);
                        }
                        break done;
                    }
                    case 70194: {//comments3
                        if (element instanceof CommentItem) {
                            stack.a(offset, ((CommentItem) element).getComments3());
                        }
                        break done;
                    }
                    case 70195: {
                        String comments3 = stack.f(offset);
                        if (element instanceof CommentItem) {
                            ((CommentItem) element).setComments3(comments3);
                        }
                        break done;
                    }
                    case 70196: {//describe
                        if (element instanceof CommentItem) {
                            stack.a(offset, ((CommentItem) element).getDescribe());
                        }
                        break done;
                    }
                    case 70197: {
                        String describe = stack.f(offset);
                        if (element instanceof CommentItem) {
                            ((CommentItem) element).setDescribe(describe);
                        }
                        break done;
                    }
                    case 70198: {//prompt_left
                        stack.a(offset, element instanceof ProgressBar ? ((ProgressBar) element).getPromptLeft() : null);
                        break done;
                    }
                    case 70199: {
                        String promptLeft = stack.f(offset);
                        if (element instanceof ProgressBar) {
                            refresh = ((ProgressBar) element).setPromptLeft(promptLeft);
                        }
                        break done;
                    }
                    case 70200: {//prompt_right
                        stack.a(offset, element instanceof ProgressBar ? ((ProgressBar) element).getPromptRight() : null);
                        break done;
                    }
                    case 70201: {
                        String promptRight = stack.f(offset);
                        if (element instanceof ProgressBar) {
                            refresh = ((ProgressBar) element).setPromptRight(promptRight);
                        }
                        break done;
                    }
                    // The only case that reaches the animation step after the switch; its refresh
                    // byte is still -1 when refreshElement runs.
                    case 70204: { //startglanima
                        break animate;
                    }
                    // Stops the animation inside the switch, without the animate block; only an
                    // AnimatedElement reacts.
                    case 70205: {//stopglanima
                        if (element instanceof AnimatedElement) {
                            ((AnimatedElement) element).stopAnimation();
                        }
                        break done;
                    }
                    // In the desp, icon_down and icon_focus family, reads report null for elements
                    // that are not an IconElement, and writes take the setter's byte as the
                    // refresh value.
                    case 75011: { //desp
                        stack.a(offset, element instanceof IconElement ? ((IconElement) element).getDesp() : null);
                        break done;
                    }
                    case 75012: {
                        String s = stack.f(offset);
                        if (element instanceof IconElement) {
                            refresh = ((IconElement) element).setDesp(s);
                        }
                        break done;
                    }
                    // A non-TextBox reports an empty string rather than null. The write stores the
                    // text on a TextBox without setting a refresh byte.
                    case 75013: {//cache
                        stack.a(offset, element instanceof TextBox ? ((TextBox) element).getCache() : "");
                        break done;
                    }
                    case 75014: {
                        String cache = stack.f(offset);
                        if (element instanceof TextBox) {
                            ((TextBox) element).setCache(cache);
                        }
                        break done;
                    }
                    // A non-TabStrip reports -1 as its focus index.
                    case 75015: {//focusindex
                        stack.a(offset, element instanceof TabStrip ? ((TabStrip) element).getFocusIndex() : -1);
                        break done;
                    }
                    case 75016: {
                        int index = stack.b(offset);
                        if (element instanceof TabStrip) {
                            refresh = ((TabStrip) element).setFocusIndex(index);
                        }
                        break done;
                    }
                    // Takes no value from the script although the table gives it one argument. For
                    // a ContentBox it hands command 90 and the element to MapNotifier, and refresh
                    // stays -1. endpushtorefresh does the same with command 99.
                    case 75017: {//endpulltorefresh
                        if (element instanceof ContentBox) {
                            MapNotifier.instance.processCmd(null, (byte) 90, element);
                        }
                        break done;
                    }
                    // Reports the same wrapper as treeitems.
                    case 75018: { //childNodes
                        stack.a(offset, ChildNodes.wrap(owner, element));
                        break done;
                    }
                    // Fills a Grid or ListContainer with the elements in the script array.
                    // Existing children are removed first only when owner.page is a BasePage for a
                    // Grid, or a BaseListPage for a ListContainer; otherwise they are left in
                    // place. Refresh is set to 1 for every element type, even one that takes
                    // neither branch.
                    case 75019: {
                        com.c.a.b.b_2 children = (com.c.a.b.b_2) stack.e(offset);
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (owner.page instanceof BasePage) {
                                grid.removeAllChildren();
                            }
                            for (int i = 0; i < children.a(); i++) {
                                Node child = ((UIElement) children.e(i)).element;
                                // A child that already has a parent is added as a clone, so its
                                // current parent keeps the original; a parentless child is added
                                // itself. The ListContainer loop below applies the same rule.
                                if (child.parent != null)
                                    grid.addChild((Node) child.clone(), grid);
                                else
                                    grid.addChild(child, grid);
                            }
                        } else if (element instanceof ListContainer) {
                            ListContainer list = (ListContainer) element;
                            if (owner.page instanceof BaseListPage) list.clearItems(owner.page);
                            for (int i = 0; i < children.a(); i++) {
                                Node child = ((UIElement) children.e(i)).element;
                                if (child.parent != null)
                                    list.addItem(owner.page, (Node) child.clone());
                                else
                                    list.addItem(owner.page, child);
                            }
                        }
                        refresh = 1;
                        break done;
                    }
                    // The key handlers are stored and reported only on a PageRoot, exactly as the
                    // script gave them, with no refresh byte. onkeyup and onkeypress work the same
                    // way.
                    case 75020: {//onkeydown
                        if (element instanceof PageRoot) {
                            stack.a(offset, ((PageRoot) element).onKeyDown);
                        }
                        break done;
                    }
                    case 75021: {
                        if (element instanceof PageRoot) {
                            ((PageRoot) element).onKeyDown = stack.e(offset);
                        }
                        break done;
                    }
                    case 75022: {//onkeyup
                        if (element instanceof PageRoot) {
                            stack.a(offset, ((PageRoot) element).onKeyUp);
                        }
                        break done;
                    }
                    case 75023: {
                        if (element instanceof PageRoot) {
                            ((PageRoot) element).onKeyUp = stack.e(offset);
                        }
                        break done;
                    }
                    case 75024: {//onkeypress
                        if (element instanceof PageRoot) {
                            stack.a(offset, ((PageRoot) element).onKeyPress);
                        }
                        break done;
                    }
                    case 75025: {
                        if (element instanceof PageRoot) {
                            ((PageRoot) element).onKeyPress = stack.e(offset);
                        }
                        break done;
                    }
                    // The pull and push handlers, onPageChanged and ontouchmoveleft are kept on a
                    // ContentBox only; other elements report nothing and ignore writes.
                    case 75026: {//onpulltorefresh
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).onPullToRefresh);
                        }
                        break done;
                    }
                    case 75027: {
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).onPullToRefresh = stack.e(offset);
                        }
                        break done;
                    }
                    // The write passes the script flag to setPullToRefresh and uses its byte as
                    // refresh; pushtorefresh does the same with setPushToRefresh.
                    case 75028: {//pulltorefresh
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).getPullToRefresh());
                        }
                        break done;
                    }
                    case 75029: {
                        if (element instanceof ContentBox) {
                            refresh = ((ContentBox) element).setPullToRefresh(stack.a(offset));
                        }
                        break done;
                    }
                    // Only the write of onLongClick has a case; the read id 75030 falls to the
                    // superclass. The handler is stored for any element except a ButtonElement or
                    // SelectableElement, which ignore it.
                    case 75031: {//onLongClick
                        if (!(element instanceof ButtonElement || element instanceof SelectableElement)) {
                            element.onLongClick = stack.e(offset);
                        }
                        break done;
                    }
                    case 75032: {//displayPage
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).getDisplayPage());
                        }
                        break done;
                    }
                    // The script value is passed with true as setDisplayPage's second argument,
                    // the flag the setDisplayPage function sets only for the text "true". Refresh
                    // is 0 for every element, including non-ContentBox ones that ignore the value.
                    case 75033: {
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).setDisplayPage(stack.b(offset), true);
                        }
                        refresh = 0;
                        break done;
                    }
                    // The value comes from the element's url attribute rather than from a
                    // WebviewElement field, so any element type can report a url.
                    case 75035: {//url
                        stack.a(offset, element.getAttribute("url"));
                        break done;
                    }
                    // The attribute is updated on every element before any type check, and for a
                    // WebviewElement the same text is passed again to setUrl.
                    case 75036: {
                        element.setAttribute("url", stack.f(offset));
                        // compareItem runs before the WebviewElement check. For a WebviewElement
                        // its result is discarded, refresh stays -1, and only setUrl is applied.
                        byte bf = owner.page instanceof ItemPage
                                ? ((ItemPage) owner.page).compareItem(element) : (byte) -1;
                        if (element instanceof WebviewElement) {
                            ((WebviewElement) element).setUrl(stack.f(offset));
                            break done;
                        }
                        refresh = bf;
                        break done;
                    }
                    case 75037: {//icon_down
                        stack.a(offset, element instanceof IconElement ? ((IconElement) element).getIconDown() : null);
                        break done;
                    }
                    case 75038: {
                        String icon_down = stack.f(offset);
                        if (element instanceof IconElement) {
                            refresh = ((IconElement) element).setIconDown(icon_down);
                        }
                        break done;
                    }
                    case 75039: {//icon_focus
                        stack.a(offset, element instanceof IconElement ? ((IconElement) element).getIconFocus() : null);
                        break done;
                    }
                    case 75040: {
                        String icon_focus = stack.f(offset);
                        if (element instanceof IconElement) {
                            refresh = ((IconElement) element).setIconFocus(icon_focus);
                        }
                        break done;
                    }
                    // dispose runs before startPlayback on every call, so each play starts after
                    // the previous playback has been disposed. Both play and stop report null
                    // whatever the element type.
                    case 75041: {//play
                        if (element instanceof Player) {
                            ((Player) element).dispose();
                            ((Player) element).startPlayback();
                        }
                        stack.a(offset, null);
                        break done;
                    }
                    case 75042: {//stop
                        if (element instanceof Player) {
                            ((Player) element).dispose();
                        }
                        stack.a(offset, null);
                        break done;
                    }
                    // The first function argument, two slots past offset, is the key given to
                    // findItem, and the found item is turned into a script object for the owner. A
                    // non-ListItems element reports null.
                    case 75043: {//getItem
                        stack.a(offset, element instanceof ListItems
                                ? ((ListItems) element).findItem(stack.f(offset + 2)).toScriptObject(owner) : null);
                        break done;
                    }
                    // Both coordinates are parsed from text with -1 passed as fallback and sent
                    // with the element in one array as command 36. Any exception is printed and
                    // swallowed, and refresh stays -1.
                    case 75044: { //scrollTo
                        try {
                            int i_x = CommonUtils.parseInt(stack.f(offset + 2), -1);
                            int i_y = CommonUtils.parseInt(stack.f(offset + 3), -1);
                            MapNotifier.instance.processCmd(null, (byte) 36, new Object[]{
                                    element, i_x, i_y
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break done;
                    }
                    // Pads the stored colour text on the left with zeros up to six characters and
                    // prefixes "#": "ff00" has length 4, gets "00", and is reported as "#00ff00".
                    // Text of six or more characters gets no padding, and an empty string gives
                    // "#".
                    case 75045: {//cutlineColor
                        if (element instanceof TabStrip) {
                            String cutlineColor = ((TabStrip) element).getCutlineColor();
                            int length = cutlineColor.length();
                            String padding = "";
                            if (length == 1)
                                padding = "00000";
                            else if (length == 2) padding = "0000";
                            else if (length == 3) padding = "000";
                            else if (length == 4) padding = "00";
                            else if (length == 5) padding = "0";
                            else if (length == 6) padding = "";
                            stack.a(offset, "#" + padding + cutlineColor);
                        }
                        break done;
                    }
                    // The colour text is stored as given, without padding or checks, and refresh
                    // is 0 for every element type.
                    case 75046: {
                        String s = stack.f(offset);
                        if (element instanceof TabStrip) {
                            ((TabStrip) element).setCutlineColor(s);
                        }
                        refresh = 0;
                        break done;
                    }
                    // turnPage gets -1 here and 1 for pageDown; neither case sets a refresh byte.
                    case 75047: {//pageUp
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).turnPage(-1);
                        }
                        break done;
                    }
                    case 75048: {//pageDown
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).turnPage(1);
                        }
                        break done;
                    }
                    case 75049: {//onPageChanged
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).onPageChanged);
                        }
                        break done;
                    }
                    case 75050: {
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).onPageChanged = stack.e(offset);
                        }
                        break done;
                    }
                    // The reported flag is the negation of isEnabled, so any disabled element
                    // reports true.
                    case 75051: {//disabled
                        boolean disabled = !element.isEnabled();
                        stack.a(offset, disabled);
                        break done;
                    }
                    // Stores the opposite of the script flag through setEnabled on any element and
                    // forces refresh to 0.
                    case 75052: {
                        boolean disabled = stack.a(offset);
                        element.setEnabled(!disabled);
                        refresh = 0;
                        break done;
                    }
                    // The two checks are independent, and elements of neither type report nothing.
                    case 75053: {//pageCount
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).getPageCount());
                        }
                        if (element instanceof TabStrip) {
                            stack.a(offset, ((TabStrip) element).getPageCount());
                        }
                        break done;
                    }
                    // Only a TabStrip takes a new page count; a ContentBox count cannot be changed
                    // here. The text is parsed with 5 passed as fallback, and refresh comes from
                    // setPageCount.
                    case 75054: {
                        int pageCount = CommonUtils.parseInt(stack.f(offset), 5);
                        if (element instanceof TabStrip) {
                            refresh = ((TabStrip) element).setPageCount(pageCount);
                        }
                        break done;
                    }
                    // Reports the stored enter-click script text, or an empty string when that
                    // text is empty; non-InputField elements report nothing.
                    case 75055: {//onEnterClick
                        if (element instanceof InputField) {
                            String onEnterClick = element.enterClickScript;
                            if (!CommonUtils.isEmpty(onEnterClick)) {
                                stack.a(offset, onEnterClick);
                            } else {
                                stack.a(offset, "");
                            }
                        }
                        break done;
                    }
                    // The script value becomes enterClickHandler and any enter-click script text
                    // is cleared together with it, so after this write the read above reports an
                    // empty string.
                    case 75056: {
                        if (element instanceof InputField) {
                            element.enterClickScript = null;
                            element.enterClickHandler = stack.e(offset);
                        }
                        break done;
                    }
                    // The flag is the first argument, two slots past offset. True opens the
                    // keyboard for this field, first hiding it when KeyboardHost exists and
                    // already has a focused input; false just hides the keyboard. A non-InputField
                    // ignores the call.
                    case 75057: {//input
                        Boolean writeFlag = stack.a(offset + 2);
                        if (element instanceof InputField) {
                            if (writeFlag) {
                                if (KeyboardHost.getInstance() != null
                                        && KeyboardHost.getInstance().focusedInput != null) {
                                    AppContextHolder.hideKeyboard();
                                }
                                ((InputField) element).showKeyboard();
                            } else {
                                AppContextHolder.hideKeyboard();
                            }
                        }
                        break done;
                    }
                    // Both ids reach refreshElement with -1 and report nothing. 75082 is the
                    // registered dataset read, so reading dataset yields no value, and 75058 is
                    // the id right after the input function.
                    case 75058:
                    case 75082: {
                        break done;
                    }
                    case 75059: {//loadingbgcolor
                        stack.a(offset, element.getAttribute("loadingbgcolor"));
                        break done;
                    }
                    // The value is stored as an attribute on any element, and only when owner.page
                    // is an ItemPage does compareItem supply the refresh byte.
                    case 75060: {
                        element.setAttribute("loadingbgcolor", stack.f(offset));
                        if (owner.page instanceof ItemPage) {
                            refresh = ((ItemPage) owner.page).compareItem(element);
                        }
                        break done;
                    }
                    case 75061: { //onpushtorefresh
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).onPushToRefresh);
                        }
                        break done;
                    }
                    case 75062: {
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).onPushToRefresh = stack.e(offset);
                        }
                        break done;
                    }
                    case 75063: { //pushtorefresh
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).getPushToRefresh());
                        }
                        break done;
                    }
                    case 75064: {
                        if (element instanceof ContentBox) {
                            refresh = ((ContentBox) element).setPushToRefresh(stack.a(offset));
                        }
                        break done;
                    }
                    case 75065: { //endpushtorefresh
                        if (element instanceof ContentBox) {
                            MapNotifier.instance.processCmd(null, (byte) 99, element);
                        }
                        break done;
                    }
                    // left is reported only once it has been set, as tracked by hasOffsetX; the
                    // top read works the same with hasOffsetY.
                    case 75066: {//left
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (grid.hasOffsetX) stack.a(offset, Integer.valueOf(grid.offsetX));
                        }
                        break done;
                    }
                    // Null or blank text is ignored. Otherwise hasOffsetX is set, applyLeft
                    // applies the text, and the Grid is relocated with mode 7 only once top has
                    // also been set. Example on a Grid with neither set: left "10" only records
                    // left; a later top "20" sees both flags, and its relocate byte becomes
                    // refresh.
                    case 75067: {
                        String left = stack.f(offset);
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (left != null && !left.trim().equals("")) {
                                grid.hasOffsetX = true;
                                LayoutUtils.applyLeft(grid, left);
                                if (grid.hasOffsetY && grid.hasOffsetX) {
                                    refresh = grid.relocate(owner.page, (byte) 7);
                                }
                            }
                        }
                        break done;
                    }
                    case 75068: {//top
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (grid.hasOffsetY) stack.a(offset, Integer.valueOf(grid.offsetY));
                        }
                        break done;
                    }
                    // Mirrors the left write. hasOffsetY is set before the check, so only
                    // hasOffsetX decides whether relocate runs.
                    case 75069: {
                        String top = stack.f(offset);
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (top != null && !top.trim().equals("")) {
                                grid.hasOffsetY = true;
                                LayoutUtils.applyTop(grid, top);
                                if (grid.hasOffsetY && grid.hasOffsetX) {
                                    refresh = grid.relocate(owner.page, (byte) 7);
                                }
                            }
                        }
                        break done;
                    }
                    // Reload applies only to a ListItem that is not disposed, and refresh stays
                    // -1.
                    case 75071: {//refresh
                        if (element instanceof ListItem && !((ListItem) element).isDisposed()) {
                            ((ListItem) element).reload();
                        }
                        break done;
                    }
                    // The script is the first function argument. An empty script returns before
                    // the refresh step, unlike the other paths of this case.
                    case 75073: {//evalJs
                        String evalScript = stack.f(offset + 2);
                        if (!CommonUtils.isEmpty(evalScript)) {
                            try {
                                // A disposed ListItem is skipped. A ListItem call returns nothing
                                // at offset, while a WebviewElement call writes its result there.
                                if (element instanceof ListItem && !((ListItem) element).isDisposed()) {
                                    ((ListItem) element).evalJs(evalScript);
                                    break done;
                                }
                                if (element instanceof WebviewElement) {
                                    stack.a(offset, ((WebviewElement) element).evalJs(evalScript));
                                }
                                break done;
                            } catch (Exception e) {
                                // The failure is logged together with the script text, and the
                                // call still ends with the refresh step.
                                AdapterLog.error("DHS_WebView ID_EVALJS _script =" + evalScript);
                                break done;
                            }
                        }
                        return;
                    }
                    // The file path must be non-empty and must not start with "?", or the method
                    // returns without refreshing. Only a non-disposed ListItem runs anything: the
                    // path is resolved against its base url, opened, read as text, and passed to
                    // evalJs when the text is not empty.
                    case 75075: {//evalJsFile
                        String evalScript = stack.f(offset + 2);
                        if (!CommonUtils.isEmpty(evalScript) && !evalScript.startsWith("?")) {
                            try {
                                if (element instanceof ListItem && !((ListItem) element).isDisposed()) {
                                    ListItem listItem = (ListItem) element;
                                    is = ResourceLoader.openStream(ResourceLoader.resolve(
                                            CommonUtils.resolvePath(listItem.getBaseUrl(), evalScript)));
                                    String script = LayoutUtils.readText(is);
                                    if (listItem != null && !CommonUtils.isEmpty(script)) {
                                        listItem.evalJs(script);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdapterLog.error("DHS_WebView ID_EVALJSFILE error");
                            } finally {
                                // The stream is closed whether reading succeeded or threw, and the
                                // case then refreshes with -1.
                                StreamUtils.closeQuietly(is);
                            }
                            break done;
                        }
                        return;
                    }
                    // The click is sent only when the argument is true. The field itself is passed
                    // as the clicked component, at 0, 0, with 11 as the last argument.
                    case 75076: {//select
                        boolean clickRequest = stack.a(offset + 2);
                        if (element instanceof SelectField && clickRequest) {
                            ((SelectField) element).componentClick(((SelectField) element), 0, 0, 11);
                        }
                        break done;
                    }
                    // The date picker is preferred. The time picker is clicked only when the date
                    // picker is missing, disabled or read-only and the time picker is enabled and
                    // writable. Nothing happens when the argument is false.
                    case 75077: {//datetime
                        boolean clickRequest = stack.a(offset + 2);
                        if (element instanceof DateTimeField && clickRequest) {
                            AbstractContainer date = ((DateTimeField) element).getDatePicker();
                            AbstractContainer time = ((DateTimeField) element).getTimePicker();
                            if (date != null && date.isEnabled() && !date.isReadOnly()) {
                                date.componentClick(date, 0, 0, 11);
                            } else if (time != null && time.isEnabled() && !time.isReadOnly()) {
                                time.componentClick(time, 0, 0, 11);
                            }
                        }
                        break done;
                    }
                    // Transition start and end act only on a Grid and set no refresh byte.
                    case 75078: {//startTrans
                        if (element instanceof Grid) {
                            ((Grid) element).startTrans();
                        }
                        break done;
                    }
                    case 75079: {//endTrans
                        if (element instanceof Grid) {
                            ((Grid) element).endTrans();
                        }
                        break done;
                    }
                    case 75080: {//ontransend
                        if (element instanceof Grid) {
                            stack.a(offset, ((Grid) element).onTransEnd);
                        }
                        break done;
                    }
                    // On a Grid the handler is always stored. A String value is also kept as
                    // onTransEndScript, another non-null value clears that script, and null leaves
                    // the previous script: writing "a()" and then null keeps "a()" as the script.
                    case 75081: {
                        if (element instanceof Grid) {
                            ((Grid) element).onTransEnd = stack.e(offset);
                            if ((stack.e(offset)) instanceof String) {
                                ((Grid) element).onTransEndScript = (String) stack.e(offset);
                            } else if ((stack.e(offset)) != null) {
                                ((Grid) element).onTransEndScript = null;
                            }
                        }
                        break done;
                    }
                    // The write accepts only a DHS_DataSet for an IndexedList and then sets
                    // refresh to 1; any other value or element leaves it at -1.
                    case 75083: {//dataset
                        Object obj = stack.e(offset);
                        if (element instanceof IndexedList && obj instanceof DHS_DataSet) {
                            ((IndexedList) element).setDataSet((DHS_DataSet) obj);
                            refresh = 1;
                        }
                        break done;
                    }
                    case 75084: {//runpulltorefresh
                        if (element instanceof ContentBox) {
                            MapNotifier.instance.processCmd(null, (byte) 106, element);
                            // The pending flag is set after the command has been posted. Both run
                            // and push set refresh to 1 only for a ContentBox.
                            ElementRegistry.refreshPending = true;
                            refresh = 1;
                        }
                        break done;
                    }
                    case 75085: {//runpushtorefresh
                        if (element instanceof ContentBox) {
                            MapNotifier.instance.processCmd(null, (byte) 107, element);
                            ElementRegistry.refreshPending = true;
                            refresh = 1;
                        }
                        break done;
                    }
                    // IconListItem size reads report an empty string for other elements, and
                    // writes take the setter's byte as refresh; righticonsize behaves the same
                    // way.
                    case 75086: {//lefticonsize
                        stack.a(offset, element instanceof IconListItem ? ((IconListItem) element).getLeftIconSize() : "");
                        break done;
                    }
                    case 75087: {
                        String lefticonsize = stack.f(offset);
                        if (element instanceof IconListItem) {
                            refresh = ((IconListItem) element).setLeftIconSize(lefticonsize);
                        }
                        break done;
                    }
                    case 75088: {//righticonsize
                        stack.a(offset, element instanceof IconListItem ? ((IconListItem) element).getRightIconSize() : "");
                        break done;
                    }
                    case 75089: {
                        String righticonsize = stack.f(offset);
                        if (element instanceof IconListItem) {
                            refresh = ((IconListItem) element).setRightIconSize(righticonsize);
                        }
                        break done;
                    }
                    // Carousel reads report 0 or an empty string for other element types. Min and
                    // max position, rotate time, mode and axes are stored without a refresh byte,
                    // while indicatorsrc and sequence take their setter's byte.
                    case 75090: {//minposition
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getMinPosition() : 0);
                        break done;
                    }
                    case 75091: {
                        int minposition = stack.b(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setMinPosition(minposition);
                        }
                        break done;
                    }
                    case 75092: {//maxposition
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getMaxPosition() : 0);
                        break done;
                    }
                    case 75093: {
                        int maxposition = stack.b(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setMaxPosition(maxposition);
                        }
                        break done;
                    }
                    case 75094: {//indicatorsrc
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getIndicatorSrc() : "");
                        break done;
                    }
                    case 75095: {
                        String indicatorsrc = stack.f(offset);
                        if (element instanceof Carousel) {
                            refresh = ((Carousel) element).setIndicatorSrc(indicatorsrc);
                        }
                        break done;
                    }
                    case 75096: {//rotatetime
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getRotateTime() : 0);
                        break done;
                    }
                    case 75097: {
                        int rotatetime = stack.b(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setRotateTime(rotatetime);
                        }
                        break done;
                    }
                    case 75098: {//rotatemode
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getRotateMode() : "");
                        break done;
                    }
                    case 75099: {
                        String rotatemode = stack.f(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setRotateMode(rotatemode);
                        }
                        break done;
                    }
                    case 75100: {//rotateX
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getRotateX() : "");
                        break done;
                    }
                    case 75101: {
                        String rotateX = stack.f(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setRotateX(rotateX);
                        }
                        break done;
                    }
                    case 75102: {//rotateY
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getRotateY() : "");
                        break done;
                    }
                    case 75103: {
                        String rotateY = stack.f(offset);
                        if (element instanceof Carousel) {
                            ((Carousel) element).setRotateY(rotateY);
                        }
                        break done;
                    }
                    case 75104: {//sequence
                        stack.a(offset, element instanceof Carousel ? ((Carousel) element).getSequence() : "");
                        break done;
                    }
                    case 75105: {
                        String sequence = stack.f(offset);
                        if (element instanceof Carousel) {
                            refresh = ((Carousel) element).setSequence(sequence);
                        }
                        break done;
                    }
                    // Starts rotation on a Carousel and sets no refresh byte.
                    case 75106: { //startRotate
                        if (element instanceof Carousel) {
                            ((Carousel) element).startRotate();
                        }
                        break done;
                    }
                    // Reports the ellipsis flag as a Boolean, for a Grid only.
                    case 75107: {//ellipsis
                        if (element instanceof Grid) {
                            stack.a(offset, Boolean.valueOf(((Grid) element).isEllipsis()));
                        }
                        break done;
                    }
                    // The current flag is compared as text with the script value: writing "true"
                    // while the flag is true leaves refresh at -1, and writing "false" then sets
                    // the flag false and refresh to 1. Boolean.valueOf turns any text other than a
                    // case-insensitive "true", null included, into false.
                    case 75108: {
                        if (element instanceof Grid) {
                            String flag = stack.f(offset);
                            if (!String.valueOf(((Grid) element).isEllipsis()).equals(flag)) {
                                ((Grid) element).setEllipsis(Boolean.valueOf(flag).booleanValue());
                                refresh = 1;
                            } else {
                                refresh = -1;
                            }
                        }
                        break done;
                    }
                    // Only a ChoiceGroup reports a selected colour.
                    case 75111: { //selectedcolor
                        if (element instanceof ChoiceGroup) {
                            stack.a(offset, ((ChoiceGroup) element).getSelectedColor());
                        }
                        break done;
                    }
                    // Empty text is ignored. Otherwise parseColor receives the current colour as
                    // its second argument, and its result is stored; no refresh byte is set.
                    case 75112: {
                        String selectedcolor = stack.f(offset);
                        if (element instanceof ChoiceGroup && !CommonUtils.isEmpty(selectedcolor)) {
                            ChoiceGroup sc = (ChoiceGroup) element;
                            sc.setSelectedColor(CommonUtils.parseColor(selectedcolor, sc.getSelectedColor()));
                        }
                        break done;
                    }
                    case 75113: {//groupbarbgcolor
                        if (element instanceof IndexedList) {
                            stack.a(offset, ((IndexedList) element).getGroupBarBgColor());
                        }
                        break done;
                    }
                    // A value for which toColor returns -1 is rejected with refresh -1; an
                    // accepted value is stored as text with refresh 1. The namecolor write uses
                    // the same check.
                    case 75114: {
                        String groupbarbgcolor = stack.f(offset);
                        if (element instanceof IndexedList) {
                            if (CommonUtils.toColor(groupbarbgcolor) == -1) {
                                refresh = -1;
                                break done;
                            }
                            ((IndexedList) element).setGroupBarBgColor(groupbarbgcolor);
                            refresh = 1;
                        }
                        break done;
                    }
                    case 75115: {//indexbarcolor
                        if (element instanceof IndexedList) {
                            stack.a(offset, ((IndexedList) element).getIndexBarColor());
                        }
                        break done;
                    }
                    // Uses the same toColor check as groupbarbgcolor, but an accepted value sets
                    // no refresh byte.
                    case 75116: {
                        String indexbarcolor = stack.f(offset);
                        if (element instanceof IndexedList && CommonUtils.toColor(indexbarcolor) != -1) {
                            ((IndexedList) element).setIndexBarColor(indexbarcolor);
                        }
                        break done;
                    }
                    // Reports the flag as a Boolean, for an ImageElement only.
                    case 75117: {//selfadapt
                        if (element instanceof ImageElement) {
                            stack.a(offset, Boolean.valueOf(((ImageElement) element).isSelfAdapt()));
                        }
                        break done;
                    }
                    // The setter runs only when the flag actually changes, giving refresh 1; an
                    // unchanged flag gives -1.
                    case 75118: {
                        if (element instanceof ImageElement) {
                            if (stack.a(offset) != ((ImageElement) element).isSelfAdapt()) {
                                ((ImageElement) element).setSelfAdapt(stack.a(offset));
                                refresh = 1;
                            } else {
                                refresh = -1;
                            }
                        }
                        break done;
                    }
                    case 75119: {//ontouchmoveleft
                        if (element instanceof ContentBox) {
                            stack.a(offset, ((ContentBox) element).onTouchMoveLeft);
                        }
                        break done;
                    }
                    case 75120: {
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).onTouchMoveLeft = stack.e(offset);
                        }
                        break done;
                    }
                    // Reports the stored colour text, for an IndexedList only.
                    case 75121: {//namecolor
                        if (element instanceof IndexedList) {
                            stack.a(offset, ((IndexedList) element).getNameColor());
                        }
                        break done;
                    }
                    case 75122: {
                        String namecolor = stack.f(offset);
                        if (element instanceof IndexedList) {
                            if (CommonUtils.toColor(namecolor) == -1) {
                                refresh = -1;
                                break done;
                            }
                            ((IndexedList) element).setNameColor(namecolor);
                            refresh = 1;
                        }
                        break done;
                    }
                    // The vertical position is the top of the Grid's view and is reported only
                    // when the Grid has a view.
                    case 75123: {//currentY
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            if (grid.hasView()) {
                                stack.a(offset, Integer.valueOf(grid.getView().getTop()));
                            }
                        }
                        break done;
                    }
                    // The literal "NaN" and a Grid without a view are skipped.
                    case 75124: {
                        String currentY = stack.f(offset);
                        if (element instanceof Grid) {
                            Grid grid = (Grid) element;
                            // The literal "NaN" is ignored.
                            if (grid.hasView() && !"NaN".equals(currentY)) {
                                // The number parsed from the text, with -1 passed as fallback, is
                                // cast to int, dropping any fraction, before scrollToY.
                                grid.getView().scrollToY((int) LayoutUtils.parseNumber(currentY, -1));
                            }
                        }
                        break done;
                    }
                    // Unlike 70164, which reports getOffsetHeight, this id reports
                    // getMeasuredHeight of a ViewElement.
                    case 75125: {//offsetHeight
                        if (element instanceof ViewElement) {
                            stack.a(offset, ((ViewElement) element).getMeasuredHeight());
                        }
                        break done;
                    }
                    // Stored and reported as given, on a WebviewElement only, with no refresh
                    // byte.
                    case 75127: { //shouldShowAppFrame
                        if (element instanceof WebviewElement) {
                            stack.a(offset, ((WebviewElement) element).shouldShowAppFrame);
                        }
                        break done;
                    }
                    case 75128: {
                        if (element instanceof WebviewElement) {
                            ((WebviewElement) element).shouldShowAppFrame = stack.e(offset);
                        }
                        break done;
                    }
                    // The page index is the first function argument, parsed with -1 passed as
                    // fallback.
                    case 75129: { //setDisplayPage
                        int index = CommonUtils.parseInt(stack.f(offset + 2), -1);
                        // Only the exact text "true" counts, so "TRUE" gives false. Refresh is 0
                        // for every element type.
                        boolean mandatory = "true".equals(stack.f(offset + 3));
                        if (element instanceof ContentBox) {
                            ((ContentBox) element).setDisplayPage(index, mandatory);
                        }
                        refresh = 0;
                        break done;
                    }
                    // Grid only; the write stores the script flag through setMoveLocked and sets
                    // no refresh byte.
                    case 75130: { //lockMove
                        if (element instanceof Grid) {
                            stack.a(offset, Boolean.valueOf(((Grid) element).isMoveLocked()));
                        }
                        break done;
                    }
                    case 75131: {
                        if (element instanceof Grid) {
                            ((Grid) element).setMoveLocked(stack.a(offset));
                        }
                        break done;
                    }
                    // A non-ListItem reports null. The write ignores empty text, so a parameter
                    // cannot be cleared through this property.
                    case 75132: {//parameter
                        stack.a(offset, element instanceof ListItem ? ((ListItem) element).getParameter() : null);
                        break done;
                    }
                    case 75133: {
                        String parameter = stack.f(offset);
                        if (element instanceof ListItem && !CommonUtils.isEmpty(parameter)) {
                            ((ListItem) element).setParameter(parameter);
                        }
                        break done;
                    }
                    // Leaves the switch with a plain break so the shared readback after the switch
                    // reports the current handler.
                    case 75134: {//ontouchmove
                        break;
                    }
                    // An IconListItem refuses a String value and breaks out before storing, so its
                    // old handler stays and is reported back. A Grid stores any value, String
                    // included. Other elements store and report nothing.
                    case 75135: {
                        if (element instanceof IconListItem) {
                            if (stack.e(offset) instanceof String)
                                break;
                            ((IconListItem) element).onTouchMove = stack.e(offset);
                            break;
                        }
                        if (element instanceof Grid) {
                            ((Grid) element).onTouchMove = stack.e(offset);
                        }
                        break;
                    }
                    // Every id without a case, such as onchange, onclick, appendChild or focus,
                    // goes to the superclass and returns at once, so refreshElement is not called
                    // from here.
                    default: {
                        super.evalNative(which, stack, offset, paramCount);
                        return;
                    }
                }

                // ontouchmove read and write both return the current handler
                if (element instanceof IconListItem) {
                    stack.a(offset, ((IconListItem) element).onTouchMove);
                } else if (element instanceof Grid) {
                    stack.a(offset, ((Grid) element).onTouchMove);
                }
                // Jumping to done keeps the ontouchmove cases from reaching the animation step.
                break done;
            }

            // Reached from startglanima through break animate only; every other case jumps past
            // this with break done. The three arguments are read from offset + 2, + 3 and + 4,
            // matching the count of 3 registered for startglanima.
            if (element instanceof AnimatedElement) {
                ((AnimatedElement) element).startAnimation(stack.f(offset + 2), stack.f(offset + 3), stack.f(offset + 4));
            }
        }

        // This is the single refresh point for every case that ends with break done or reaches the
        // end of the animate block. The default case and the empty-script paths of evalJs and
        // evalJsFile return early and never get here. A write that left refresh at -1 still passes
        // -1.
        refreshElement(refresh);
    }

    /**
     * Reports a fixed text for every instance, whatever element is wrapped.
     */
    @Override
    public String toString() {
        return "[object UIElement]";
    }
}
