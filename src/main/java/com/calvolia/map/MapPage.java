/*
 * Builds a map screen from a markup model. loadFromNode creates a fresh PageRoot and reads the
 * title, style and script from head. It hands body to parseBody, which parses the first map
 * element (positions, one gps element, routes and the map attributes, all written into options).
 * Span or div children become overlay grids laid over the map view, and contextmenu children
 * become pinned info overlays. Positions are indexed by key in items and by uid in points. Routes
 * go into a static registry shared by all instances, which handleClick and the teardown methods
 * use alongside the map view held as the view's first child.
 */
package com.calvolia.map;

import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.map.BaiduMapView;
import com.calvolia.adapter.map.Place;
import com.calvolia.adapter.map.RouteParams;
import com.calvolia.adapter.ui.androidLayout.LayoutNode;
import com.calvolia.adapter.ui.androidLayout.PageManager;
import com.calvolia.adapter.ui.androidLayout.PageView;
import com.calvolia.api.Disposable;
import com.calvolia.api.LocationCallback;
import com.calvolia.api.PropertyProvider;
import com.calvolia.element.MapNotifier;
import com.calvolia.element.SearchItem;
import com.calvolia.mscapp.AppContext;
import com.calvolia.config.Screen;
import com.calvolia.action.Action;
import com.calvolia.action.PageAction;
import com.calvolia.action.Actions;
import com.calvolia.core.Routes;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeUtils;
import com.c.a.b.b_2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class MapPage extends BasePage implements Disposable, PropertyProvider {

	/**
	 * Set by every constructor, so it refers to the most recently constructed page, not
	 * necessarily the one on screen.
	 */
	public static MapPage current = null;

	public String title = null;
	public BasePage content = null;
	public String mapMode;
	public boolean ready = false;
	private boolean showLocation = false;
	private boolean located = false;
	PageRoot root = null;
	/**
	 * Static and shared by all instances; dispose on any instance clears it for the others as
	 * well.
	 */
	public static HashMap<String,ResourceItem> registry = new HashMap<String, ResourceItem>();
	private HashMap<String, MapItem> items = new HashMap<String, MapItem>();

	/**
	 * Keyed by Place.uid, so a later position with the same uid replaces the earlier place.
	 */
	public Hashtable<String, Place> points = new Hashtable<String, Place>();

	// only the first <map> element of the body is parsed
	private boolean firstLoad = true;

	public MapPage parent = null;
	/**
	 * Filled by parseMap and parseGps; onLeave removes the longitude and latitude entries again.
	 */
	public HashMap<String,String> options = new HashMap<String, String>();

	public MapPage(String resid) {
		super(resid, (byte) 16);
		current = this;
	}
	
	/**
	 * Reports false when no MapPage has been constructed yet.
	 */
	public static Boolean isCurrentReady(){
		return current != null ? current.ready : false;
	}

	public boolean isShowLocation() {
		return showLocation;
	}

	public void setShowLocation(boolean showLocation) {
		this.showLocation = showLocation;
	}

	public boolean isLocated() {
		return located;
	}

	public void setLocated(boolean located) {
		this.located = located;
	}

	public HashMap<String, MapItem> getItems(){
		return items;
	}

	public PageRoot getRoot(){
		return root;
	}
	
	/**
	 * Creates a root at screen width and content height when none exists, and points rootComponent
	 * at it so both fields hold the same object.
	 */
	public Vector<Node> getRootItems(){
		if(root != null){
			if(root.children == null)
				root.children = new Vector<Node>();
			return root.children;
		}
		root = new PageRoot(Screen.WIDTH, Screen.CONTENT_HEIGHT, 0);
		rootComponent = root;
		root.children = new Vector<Node>();
		return root.children;
	}

	@Override
	public void onShow(){
		super.onShow();
		registerPage();
	}

	public void registerPage(){
		PageManager.getInstance().register(this);
	}

	@Override
	public boolean hasUnloadHandler(){
		if(onUnload != null)
			return true;
		return super.hasUnloadHandler();
	}

	// the script result "false" vetoes; any other result (or an error) lets it pass
	@Override
	public boolean checkLoadCondition(){
		// Three cases: a local onunload script, the notifier's UNLOAD check, or a load already
		// accepted. If the script returns "false", the result is false and loadDone stays false,
		// so the next call asks again. Once a result passes, later calls return true without
		// running anything. An exception also lets the call pass but does not set loadDone.
		boolean result = false;
		if(onUnload != null && !loadDone){
			try{
				result = !String.valueOf(MapNotifier.callScript(onUnload, notifyHandle)).equals("false");
				if(result)
					loadDone = true;
			}catch(Exception e){
				e.printStackTrace();
				result = true;
			}
		}else if(!loadDone){
			result = !String.valueOf(MapNotifier.check(notifyHandle, notifyHandle, MapNotifier.UNLOAD, null)).equals("false");
			if(result)
				loadDone = true;
		}else
			result = true;
		return result;
	}

	@Override
	public void onCreate(Object resid, Object loader){
		// The returned handle identifies this page in later MapNotifier calls such as bind, check
		// and sendMessage.
		notifyHandle = SensorHub.getInstance().dispatcher.dispatch(105, this, new Object[]{resid, loader});
	}

	@Override
	public void loadFromNode(Object model, LocationCallback callback) {
		super.loadFromNode(model, callback);
		// Must exist before parseBody, which writes root.id and adds overlay grids to its
		// children; a root created earlier through getRootItems is replaced here.
		root = new PageRoot(Screen.WIDTH, Screen.CONTENT_HEIGHT, 0);
		rootComponent = root;

		// Only msc or html models are parsed; any other model still gets its id, notifier binding
		// and empty root below.
		if(CommonUtils.isTag(NodeUtils.getName(model), "msc")||
				CommonUtils.isTag(NodeUtils.getName(model), "html")){
			int childCount = NodeUtils.getChildCount(model);
			for(int ix = 0; ix < childCount; ++ix){
				Object node = NodeUtils.getChild(model, ix);
				if(NodeUtils.isElement(node)){
					String name = NodeUtils.getName(node).toLowerCase();
					if("head".equals(name)){
						styleNode = backBar.parseStyle(node, null);
						scriptNode = backBar.parseScript(node, null);

						org.w3c.dom.Element t = NodeUtils.findChild(node, "title");
						if(t != null)
							title = NodeUtils.getText(t);
					}else if("body".equals(name)){
						parseBody(node);
					}
				}

			}
			parseChildren(model);
		}

		// Overwrites the id that parseBody took from the body element with the model's own id
		// attribute.
		this.id = NodeUtils.getAttribute(model, "id");
		MapNotifier.bind(notifyHandle, id);
		addNode(root);
		// Attaches the root's children first and then the page's own children, each to the
		// container that holds them.
		dispatchAll(root);
		dispatchAll(this);
	}

	/**
	 * Attaches each Component child whose alignStyle is not 4 to the given container; children
	 * that are not Components are skipped.
	 */
	private void dispatchAll(ButtonIds root){
		if(root.children != null && root.children.size() > 0){
			int count = root.children.size();
			for(int ix = 0; ix < count; ++ix){
				if(root.children.get(ix) instanceof Component){
					Component component = (Component)root.children.get(ix);
					if(component.alignStyle != 4){
						root.attach(component, false);
					}
				}
			}
		}
	}

	private void parseBody(Object body){
		// The handlers are read before the name check, so they are kept even when the children
		// below are not parsed.
		this.onLoad = NodeUtils.getAttribute(body, "onload");
		this.onUnload = NodeUtils.getAttribute(body, "onunload");

		// An exact-case comparison, unlike the lowercased name that loadFromNode matched to reach
		// this method.
		if(NodeUtils.getName(body).equals("body")){
			this.id = NodeUtils.getAttribute(body, "id");
			root.id = this.id;
			int count = NodeUtils.getChildCount(body);
			for(int ix = 0; ix < count; ++ix){
				Object overlay = NodeUtils.getChild(body, ix);
				if(NodeUtils.isElement(overlay)){
					String name = NodeUtils.getName(overlay).toLowerCase();
					// Once firstLoad is cleared, later map elements match none of the branches and
					// are ignored; the flag is per instance and never reset.
					if("map".equals(name) && firstLoad){
						parseMap(overlay);
						firstLoad = false;
					}else if("span".equals(name) || "div".equals(name)){
						addOverlay(overlay);
					}else if("contextmenu".equals(name)){
						addContextMenu(overlay);
					}
				}
			}
		}
	}

	private void addContextMenu(Object node){
		// Added as a node of the page itself rather than to the root's children, and pinned.
		InfoOverlay menu = ElementFactory.createInfoOverlay(node, getInnerWidth(), getInnerHeight(),
				(byte)5, null, this, this);
		menu.owner = this;
		menu.host = this;
		menu.pinned = true;
		menu.binding.page = this;
		menu.enabled = true;
		addNode(menu);
	}

	private void addOverlay(Object overlay){
		Grid grid = ElementFactory.createGrid(overlay, getInnerWidth(), getInnerHeight(),
				(byte)5, null, this, this);
		grid.setLayout(grid.layoutMode);
		grid.owner = this;
		grid.host = this;
		grid.binding.page = this;
		grid.enabled = true;
		// getRootItems creates the root or its child list if either is missing before the grid is
		// appended.
		getRootItems().addElement(grid);
		// the overlay is laid over the map at its bounds
		ViewData data = new ViewData(new ViewBounds(grid.left, grid.top, grid.width, grid.height));
		BaiduMapView.getInstance().bindLayer(new LayoutNode(AppContext.getContext(), data), data);
	}

	private void parseMap(Object node){
		int childCount = NodeUtils.getChildCount(node);
		boolean hasGPS = false;
		// Every position and route is parsed, but only the first gps element.
		for(int ix = 0; ix < childCount; ++ix){
			Object mapNode = NodeUtils.getChild(node, ix);
			if(NodeUtils.isElement(mapNode)){
				String nodeName = NodeUtils.getName(mapNode).toLowerCase();
				if(nodeName.equals("position")){
					addPosition(mapNode);
				}else if(nodeName.equals("gps") && !hasGPS){
					parseGps(mapNode);
					hasGPS = true;
				}else if(nodeName.equals("route")){
					addRoute(mapNode);
				}
			}
		}

		String longitude = NodeUtils.getAttribute(node, "longitude");
		String latitude = NodeUtils.getAttribute(node, "latitude");
		// Missing attributes default to a scale of "10" and the mode "street".
		String scale = NodeUtils.getAttribute(node, "scale", "10");
		mapMode = NodeUtils.getAttribute(node, "mode","street");
		String showlocation = NodeUtils.getAttribute(node,"showlocation","false");
		// Only the literal strings true and false are applied; a value such as "yes" leaves
		// showLocation unchanged.
		if(showlocation != null && (showlocation.equals("true") || showlocation.equals("false")))
			showLocation = Boolean.valueOf(showlocation);

		AppContextHolder.putValue(options, "id", id);
		AppContextHolder.putValue(options, "scale", scale);
		AppContextHolder.putValue(options, "mode", mapMode);
		AppContextHolder.putValue(options, "longitude", longitude);
		AppContextHolder.putValue(options, "latitude", latitude);
		// Stored directly, because String.valueOf always yields "true" or "false" here.
		options.put("showlocation",String.valueOf(showLocation));

	}

	private void parseGps(Object node){
		// The values are stored verbatim, with open defaulting to "true" and query and reset to
		// "false".
		String open = NodeUtils.getAttribute(node, "open", "true");
		String query = NodeUtils.getAttribute(node, "query", "false");
		String reset = NodeUtils.getAttribute(node, "reset", "false");
		options.put("open", open);
		options.put("query", query);
		options.put("reset", reset);
	}

	/**
	 * A route of the map (drawRoute, clearRoute): its positions in order, registered under its
	 * id with its RouteParams (mode, description, range and the positions as SearchItems).
	 */
	private void addRoute(Object node){
		ResourceItem route = new ResourceItem(NodeUtils.getAttribute(node, "id"));
		b_2 routes = new b_2();
		for(int ix = 0; ix < NodeUtils.getChildCount(node); ++ix){
			Object child = NodeUtils.getChild(node, ix);
			if(NodeUtils.isElement(child) && NodeUtils.getName(child).equalsIgnoreCase("position")){
				MapItem position = new MapItem();
				position.parse(child);
				// The index is route.points.size() taken before the add, so the first position
				// gets 0 and the third gets 2, matching its slot in points.
				routes.a(route.points.size(), new SearchItem(position));
				route.points.addElement(position.getPlace());
			}
		}
		route.params = new RouteParams(route.getId(), NodeUtils.getAttribute(node, "mode"),
				NodeUtils.getAttribute(node, "description"), NodeUtils.getAttribute(node, "range"), routes);
		// A route with an id that is already registered replaces the earlier entry.
		registry.put(route.getId(), route);
	}

	protected void registerItem(Node node){
		// Keyed by getKey, so a duplicate key replaces the earlier item and handleClick then finds
		// only the later one.
		if(node != null && node instanceof MapItem)
			items.put(((MapItem)node).getKey(), (MapItem)node);
	}

	protected void addPosition(Object posNode){
		if(posNode == null)
			return;
		MapItem position = new MapItem();
		position.parse(posNode);
		Place place = position.getPlace();
		points.put(place.uid, place);
		registerItem(position);
		// Added to the root only when its child list already exists; otherwise the position is
		// held only in points and items.
		if(root != null && root.children != null)
			root.addItem(position);
	}

	public void refreshPage(){
		PageManager.getInstance().register(this);
	}

	@Override
	public void onHide(){
		BaiduMapView mapView = null;
		PageView view = this.getView();
		// Only the view's first child is checked for the map view.
		if(view.getChildAt(0) instanceof BaiduMapView){
			mapView = (BaiduMapView)view.getChildAt(0);
			if(mapView != null)
				mapView.onHide();
		}
		super.onHide();
	}

	@Override
	public void dispose() {
		// Cleared before super.dispose, so the base teardown no longer sees this root.
		root = null;
		super.dispose();
		if(items!=null){
			items.clear();
			items=null;
		}
		if(this.getView()!=null){
			PageView view = this.getView();
			BaiduMapView mapView = null;
			if(view.getChildAt(0) instanceof BaiduMapView){
				mapView = (BaiduMapView)view.getChildAt(0);
				if(mapView != null)
					mapView.dispose();
			}
			view.setRoot(null);
			this.setViewCallback(null);
		}
		// Clears the static route registry for every instance, not just this page.
		if(registry != null)
			registry.clear();
		AppContextHolder.unregister("mapactivity");
		CommonUtils.clear();
	}

	@Override
	public void onMessage(String message){
		if(messagesEnabled)
			MapNotifier.sendMessage(message, notifyHandle);
	}

	/**
	 * Example: an item whose url is "12" gets a page action under Routes.ROOT with url "12", while
	 * a url of "home" goes through Actions.create("home", Routes.ROOT). Both actions carry the
	 * item's params.
	 */
	public void handleClick(String id, String event){
		Node node = items.get(id);
		if(node != null && node instanceof MapItem){
			MapItem item = (MapItem)node;
			String target = item.getUrl();
			if("onClick".equals(event) && !CommonUtils.isEmpty(target)){
				Action action = null;
				if(CommonUtils.isNumeric(target)){
					action = Actions.createPage(Routes.ROOT);
					((PageAction)action).setUrl(target);
				}else
					action = Actions.create(target, Routes.ROOT);
				action.setParams(item.getParam());
				SensorHub.getInstance().execute(action);
			}else if("onLongClick".equals(event) && !(CommonUtils.isEmpty(item.longClickAction)&&
					CommonUtils.isEmpty(item.longClickTarget))){
				handleClick(item.longClickTarget, item.longClickAction);
			}
		}
	}

	@Override
	public Object dispatch(LocationCallback callback, String event, int wParam, Object lParam){
		// Returns null when the page has no view.
		return getView() == null ? null : getView().dispatch(callback, event, wParam, lParam);
	}

	@Override
	public void onVisibility(byte value){
		super.onVisibility(value);
		BaiduMapView mapView = null;
		PageView view = this.getView();
		if(view.getChildAt(0) instanceof BaiduMapView){
			mapView = (BaiduMapView)view.getChildAt(0);
			if(mapView != null)
				mapView.onHide();
		}
		// After the map view is hidden, the view's root and this page's view callback are cleared,
		// as in dispose, but the map view itself is not disposed.
		view.setRoot(null);
		this.setViewCallback(null);
	}

	@Override
	public void onLeave(){
		super.onLeave();
		if(getView().getChildAt(0) instanceof BaiduMapView)
			((BaiduMapView)getView().getChildAt(0)).keepCenter();
		// After keepCenter, options holds no longitude or latitude, and the page is then
		// registered again with PageManager.
		options.remove("longitude");
		options.remove("latitude");
		refreshPage();
	}
}
