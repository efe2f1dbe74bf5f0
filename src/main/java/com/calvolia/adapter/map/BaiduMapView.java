/*
 * Hosts one shared map view for map pages: a RelativeLayout wraps the SDK MapView and draws the
 * page's points as markers with a tap-to-open info window. It also draws routes and floating
 * layers, follows the device location and keeps the last map centre in shared preferences. Many
 * public methods only post a message to MapHandler, which applies the change on the main looper in
 * the order sent, so state such as centerLat, centerLng, zoomLevel, config and overlayManager is
 * read when a message is handled, not when it is sent. setup must run before commands that touch
 * config, overlayManager or infoView. onHide or dispose ends a page by saving the centre and, in
 * some cases, posting DESTROY, which tears down the view and the shared instance.
 */
package com.calvolia.adapter.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.calvolia.api.Disposable;
import com.calvolia.api.LocationCallback;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.gps.BaiduGpsManager;
import com.calvolia.adapter.registry.MapRegistry;
import com.calvolia.adapter.ui.UiUtils;
import com.calvolia.adapter.ui.androidLayout.LayoutItem;
import com.calvolia.adapter.ui.androidLayout.LayoutNode;
import com.calvolia.map.DeviceInfo;
import com.calvolia.map.MapPage;
import com.calvolia.map.ResourceItem;
import com.calvolia.map.SensorHub;
import com.calvolia.map.ViewBounds;
import com.calvolia.map.ViewData;
import com.calvolia.mscapp.AppContext;
import com.calvolia.mscapp.R;
import com.calvolia.util.CommonUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The MapView is not created in the constructor; setup builds it on first use and adds it as child
 * 0, beneath anything else added to this layout.
 */
public class BaiduMapView extends RelativeLayout implements LocationCallback, Disposable{
	
	/**
	 * Shared instance; destroy sets it to null, so the next getInstance builds a fresh view.
	 */
	private static BaiduMapView instance;
	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private SharedPreferences preferences; 
	private String mapType;

	/**
	 * The layer last given to bindLayer and its data; setup puts it back on each call, and a
	 * touch, onHide or dispose forgets it.
	 */
	private LayoutNode pendingLayer;
	private ViewData pendingData;
	/**
	 * Static and shared by every instance; dispose empties it and drops it.
	 */
	public static volatile Vector<LayoutItem> layers = null;
	
	private MapPage config;
	/**
	 * Key that flushStatistics passes to SensorHub before resetting it to null.
	 */
	public String pendingKey=null;
	
	
	//地图默认中心为北京
	private Double savedLat=39.915136;
	/**
	 * savedLat and savedLng hold the centre persisted under the map preferences keys centerLati
	 * and centerLong, used when the page options give no valid coordinates.
	 */
	private Double savedLng=116.403865;
    /**
     * Target of the ANIMATE message, read when that message is handled; setup and MOVE_TO set it.
     */
    public double centerLat;
    public double centerLng; 
    //标记覆盖物
	Drawable markerIcon = null;
	/**
	 * Rebuilt in setup and setInfoVisible and set to null by onHide and dispose, so marker
	 * commands need a setup in between.
	 */
	MarkerOverlayManager overlayManager=null;
	/** The drawn routes by id (drawRoute), for clearRoute. */
	private HashMap<String, Overlay> routeOverlays = new HashMap<String, Overlay>();
	
	//定位监听器
	public MapLocationListener locationListener = new MapLocationListener();
	
	/**
	 * Zoom shared by setup (clamped to 3..20), setZoom, getZoom and the ZOOM and MOVE_TO messages,
	 * which read it when handled.
	 */
	private int zoomLevel = 12;
	/**
	 * Gates the info window on marker taps; setup reads it from the open option only when
	 * showlocation is true, otherwise the value from an earlier page remains.
	 */
	private boolean showInfoWindow = true;
	private boolean queryOnLocate = false;
	/**
	 * When showLocation is also set, sentStop is false and GPS is on, onHide and dispose send the
	 * stop command.
	 */
	private boolean resetOnLocate = false;
	private boolean showLocation=false;
	private boolean sentStop = false;
	private boolean redrawEnabled=true;
	MotionEvent lastTouchEvent = null;
	/**
	 * Handler bound to the main looper; posting through it moves map and view changes to the main
	 * thread, in sending order.
	 */
	volatile MapHandler myHandler = new MapHandler(Looper.getMainLooper());
    private BaiduMapView(Context context) {
		super(context);
	}

    /**
     * Creates a new MapView and map each time; setup calls it when none exists, and reinitialize
     * calls it on refresh. Map taps close any open info window, and taps on map POIs return false
     * so they are not consumed.
     */
    private void initMapView(){
    	mapView=new MapView(getContext());
    	baiduMap=mapView.getMap();
    	//注册地图
    	MapRegistry.register(mapView);
    	baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
    		@Override
    		public boolean onMapPoiClick(MapPoi mappoi)
    		{
    			return false;
    		}

    		@Override
    		public void onMapClick(LatLng latlng)
    		{
    			baiduMap.hideInfoWindow();
    		}
    	});
    }
    
	public static BaiduMapView getInstance() 
	{
		return getInstance(AppContext.getContext());
	}

	/**
	 * Created lazily; the context only matters for the first call after start or after destroy,
	 * and later calls return the existing view.
	 */
	public static BaiduMapView getInstance(Context context) 
	{
		if (instance == null) {
			instance = new BaiduMapView(context);

		}
		return instance;
	}
	
	/**
	 * Clears the shared instance first, then destroys and unregisters the MapView. It is reached
	 * through the DESTROY message, so it runs on the main looper. After it, getInstance builds a
	 * new view and setup a new MapView.
	 */
	public void destroy() 
	{
		if (instance != null) {
			instance.removeAllViews();
			instance = null;
		}
		if(mapView!=null){
			mapView.onDestroy();
			MapRegistry.unregister(mapView);
			mapView=null;
		}
	}
	
	public MapView getMapView() 
	{
		return mapView;
	}
	
	public void setRedrawEnabled(boolean redrawEnabled) 
	{
		this.redrawEnabled = redrawEnabled;
	}
	
	/**
	 * Prepares the view for a page. The order matters: the centre is resolved before
	 * animateToCenter posts ANIMATE, the overlay manager exists before addMarkers fills it, and
	 * initButtons runs before initInfoView adds the buttons to the info layout.
	 */
	public void setup(MapPage config,BaiduMapView view) 
	{

		this.config = config;
		this.config.renderMode="glide";
		AdapterLog.debug("The worker thread id = " + Thread.currentThread().getId()+"------myHandler");
		if(myHandler==null){
			myHandler=new MapHandler(Looper.getMainLooper());
		}
		
		markerIcon=getResources().getDrawable(R.drawable.map_marker);
		//从自动机中获取地图中心点相关信息
		HashMap<String, String> options = this.config.options;
		String latitude=  options.get("latitude");
		String longitude = options.get("longitude");
		// Example: scale 25 gives 20, 1 gives 3, and 12.7 gives 12, since the cast drops the
		// fraction.
		zoomLevel = (int) CommonUtils.parseDouble(options.get("scale"),10);
		if(zoomLevel<3) 
			zoomLevel=3;
		else if(zoomLevel>20) 
			zoomLevel=20;
		
		try 
		{
			preferences= getContext().getSharedPreferences("map",
				    android.content.Context.MODE_PRIVATE);
			// The stored centre defaults to the current field values, so a first run keeps the
			// built-in centre.
			savedLat=Double.parseDouble(preferences.getString("centerLati", String.valueOf(savedLat)));
			savedLng=Double.parseDouble(preferences.getString("centerLong",String.valueOf(savedLng)));
			centerLat = Double.parseDouble(latitude);
	        centerLng = Double.parseDouble(longitude);
	        // An out-of-range value is thrown into the catch on purpose. A missing option also
	        // lands there, since Double.parseDouble(null) throws. Either way the center falls back
	        // to the saved center.
	        if(centerLat>90 || centerLat <-90 || centerLng>180 || centerLng <-180){
	        	throw new RuntimeException("");
	        }
		} 
		catch (Exception e) 
		{
			//如果自动机中经纬度信息不合法，则移动到默认的中心
			centerLat = savedLat;
	        centerLng = savedLng;
		}
		AppContextHolder.register("mapactivity", BaiduMapView.this);
		
		try {
		if(mapView==null){
			initMapView();
		}
		if (mapView != null) {
			//延时将地图视图加入布局并恢复显示
			myHandler.postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	BaiduMapView.this.removeView(mapView);
					BaiduMapView.this.addView(
			    			mapView, 0);
			    	mapView.onResume();
			    	
			    }
			}, 260);
			
			//设置放大缩小比例大小
			MapStatusUpdate update=MapStatusUpdateFactory.zoomTo(zoomLevel);
			baiduMap.animateMapStatus(update);
			//设置地图类型
			setMapType(options.get("mode"));
			//移动到中心点
			animateToCenter();
			markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
			// The map view is kept from page to page: only this page's markers are shown.
			baiduMap.clear();
			overlayManager = new MarkerOverlayManager(baiduMap);
			// addMarkers only builds marker options; addToMap then draws them, and the manager
			// becomes the tap listener that opens the info window.
			addMarkers();
			overlayManager.addToMap();
			baiduMap.setOnMarkerClickListener(overlayManager);
			initButtons();
			// Boolean.parseBoolean gives false for a missing option, so location stays off unless
			// showlocation is the text true, in any case.
			showLocation =  Boolean.parseBoolean(options.get("showlocation"));
			if (showLocation) 
			{
				showInfoWindow =  CommonUtils.parseBoolean(options.get("open"),true);
				queryOnLocate = CommonUtils.parseBoolean(options.get("query"),false);
				resetOnLocate = CommonUtils.parseBoolean(options.get("reset"),false);
			}
			
			setLocationEnabled(showLocation);
			initInfoView();
			// Remove then add, both as messages handled in that order, so the layer ends up on the
			// MapView once, even if it was still attached.
			if(pendingLayer!=null)
			{
				removeLayerView();
				pendingData.setVisible(true);
				addLayerView();
			}
			AdapterLog.debug("The worker thread id = " + Thread.currentThread().getId());
		}
		} catch (Exception e) {
			e.printStackTrace();
			AdapterLog.error(e);
		}
	}
	
	View infoView;
	
	ImageButton callButton = null;
	ImageButton smsButton = null;
	/**
	 * Builds fresh call and SMS buttons from their images on every setup; onMarkerClick later sets
	 * their visibility and click actions for each place.
	 */
	private void initButtons() 
	{
		callButton = new ImageButton(getContext());
		Bitmap dialButtonImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_dial_button);
		callButton.setImageBitmap(dialButtonImage);
		callButton.setAdjustViewBounds(true);
		
		smsButton = new ImageButton(getContext());
		Bitmap smsButtonImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_sms_button);
		smsButton.setImageBitmap(smsButtonImage);
		smsButton.setAdjustViewBounds(true);
	}
	
	/**
	 * Turns on the MapView drawing cache, builds it and returns the cached bitmap; the cache stays
	 * enabled afterwards.
	 */
	public Bitmap captureBitmap()
    {
    	mapView.setDrawingCacheEnabled(true);
    	mapView.buildDrawingCache();
		return mapView.getDrawingCache();
    }
	
	/**
	 * Each addView at index 0 pushes earlier children right, so the call button ends up first,
	 * then the SMS button, then the layout's own views. The touch listener returns false, so
	 * touches still reach the click listener set in onMarkerClick.
	 */
	private void initInfoView() 
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infoView = inflater.inflate(R.layout.map_info,
				null);
		((LinearLayout) infoView).addView(smsButton, 0);
		((LinearLayout) infoView).addView(callButton, 0);
		
		infoView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return false;
			}
		});
	}
	
	/**
	 * Turns each stored point into marker options keyed by its uid; nothing is drawn until
	 * addToMap. A null points table adds nothing.
	 */
	private void addMarkers() 
	{
		if (config.points != null) {
			Enumeration<Place> e=config.points.elements();
			while (e.hasMoreElements())
			{
		           Place item = e.nextElement();
		           overlayManager.createMarker(item.uid, item);
		    }
		}
	}
	/**
	 * The message reads centerLat and centerLng when it is handled, not when it is sent. A moveto
	 * processed in between changes where this animates to.
	 */
	private synchronized void animateToCenter() 
	{
		Message msg = Message.obtain();
		msg.what = MSG.ANIMATE;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Runs from the ZOOM message: shows the built-in zoom controls, keeps the screen on while the
	 * map is shown and animates to zoomLevel as it stands at that moment.
	 */
	public void applyZoomControls() 
	{
		mapView.showZoomControls(true);
		mapView.setKeepScreenOn(true);
		MapStatusUpdate update=MapStatusUpdateFactory.zoomTo(zoomLevel);
		baiduMap.animateMapStatus(update);
	}
	
	
	
	/**
	 * args[0] names the command, and the rest are strings in the order each method takes, for
	 * example moveto, lng, lat or createPosition, lng, lat, id. A param that is not an array, or
	 * whose first element is not a String, is ignored, and the result is always null.
	 */
	@Override
	public synchronized Object handleCommand(Object param) 
	{
		if (param instanceof Object[]) 
		{
			Object[] args = (Object[]) param;
			//如果参数长度合法，且第一个参数为String类型
			if(args == null || args.length < 1 || !(args[0] instanceof String)){
				return null;
			}
			// createPosition only records the point in config.points; drawPosition with the same
			// id puts it on the map.
			if("createPosition".equals(args[0])){
				createPosition((String)args[1], (String)args[2], (String)args[3]);
			}
			if("drawPosition".equals(args[0])){
				drawPosition((String)args[1]);
			}
			if("clearPosition".equals(args[0])){
				clearPosition((String)args[1]);
			}
			if("moveto".equals(args[0])){
				moveTo((String)args[1],(String)args[2]);
			}
			if("drawRoute".equals(args[0])){
				drawRoute((String)args[1]);
			}
			if("clearRoute".equals(args[0])){
				clearRoute((String)args[1]);
			}
			if("setScale".equals(args[0])){
				setZoom((String)args[1]);
			}
		}
		return null;
	}
	
	//地图类型
    public String getMapType() 
    {
		return mapType;
	}
    
	/**
	 * Only records a request; mapType changes when MAPTYPE is handled and the name is recognised.
	 */
	public void setMapType(String mapType) 
	{
		Message msg = Message.obtain();
		msg.what =  MSG.MAPTYPE;
		msg.obj= mapType;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * No clamping here; the int cast drops any fraction, so 14.9 gives 14.
	 */
	public synchronized void setZoom(String scaleStr) 
	{
		zoomLevel = (int) CommonUtils.parseDouble(scaleStr, 12);
		Message msg = Message.obtain();
		msg.what = MSG.ZOOM;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Reads the live camera zoom and stores it, so later ZOOM and MOVE_TO messages keep that
	 * level. Example: after a pinch to 15.6 it returns 15.
	 */
	public synchronized int getZoom() 
	{
		zoomLevel =(int) baiduMap.getMapStatus().zoom;
		return zoomLevel;
	}
	
	
	/**
	 * Removes the polyline that drawRoute stored for uid; an id that was never drawn does nothing.
	 */
	public synchronized void clearRoute(String uid) 
	{
		Message msg = Message.obtain();
		msg.what = MSG.CLEARROUTE;
		msg.obj= new String[] { uid };
		myHandler.sendMessage(msg);
	}
	
	/**
	 * The route's points are looked up in MapPage.registry by id when the message is handled.
	 */
	public synchronized void drawRoute(String uid) 
	{
		Message msg = Message.obtain();
		msg.what = MSG.DRAWROUTE;
		msg.obj= new String[] { uid };
		myHandler.sendMessage(msg);
	}
	
	// 地图显示当中心位置
	public synchronized void moveTo(String lng, String lat) 
	{
		// Longitude comes first, as in the moveto command; the values are parsed and range-checked
		// only when MOVE_TO runs.
		Message msg = Message.obtain();
		msg.what = MSG.MOVE_TO;
		msg.obj= new String[] { lng, lat };
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Hides the MapView on the main looper; the SHOWMAP case also sets its visibility.
	 */
	public synchronized void hideMapView() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				mapView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Parses both coordinates on the calling thread, so text that is not a number throws to the
	 * caller. A repeated nativeId replaces the earlier point, and nothing is drawn here.
	 */
	public synchronized void createPosition(String longitude, String latitude, String nativeId) 
	{
		
		Double lng=Double.parseDouble(longitude);
		Double lat=Double.parseDouble(latitude);
		Place item=new Place(new LatLng(lat,lng),"","");
		item.uid = nativeId;
		item.latitude=lat;
		item.longitude=lng;
		config.points.put(nativeId, item);
	}
	
	/**
	 * The flag travels as the string true or false in a one-element array; SHOW_LOCATION compares
	 * it with true.
	 */
	public synchronized void setLocationEnabled(boolean enabled) 
	{
		Message msg = Message.obtain();
		msg.what = MSG.SHOW_LOCATION;
		msg.obj= new String[] { String.valueOf(enabled) };
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Passing false also drops every point. Both cases take the markers off the map and replace the
	 * overlay manager, which discards its marker and overlay maps, as the one that gets marker taps.
	 */
	public synchronized void setInfoVisible(Boolean isVisible) 
	{
		Message msg = Message.obtain();
		msg.what = MSG.SHOW_INFO;
		msg.obj=isVisible;
		myHandler.sendMessage(msg);
		if(isVisible== false) 
		{
			//删除全部mark
			config.points.clear();
		}
		overlayManager.removeFromMap();
		for (Overlay drawn : overlayManager.overlayMap.values())
			drawn.remove();
		overlayManager = new MarkerOverlayManager(baiduMap);
		baiduMap.setOnMarkerClickListener(overlayManager);
	}
	
	/**
	 * Runs directly instead of through the handler. createMarker records the place for tap lookup
	 * and returns the options, which are added to the map here; the resulting overlay is stored
	 * under uid so clearPosition can remove it.
	 */
	public synchronized void drawPosition(String uid) 
	{
		Place selected=config.points.get(uid);
		OverlayOptions mOverlayOptions = overlayManager.createMarker(uid, selected);
		Overlay overLayResult = baiduMap.addOverlay(mOverlayOptions);
		overlayManager.putOverlay(uid, overLayResult);
	}
	
	/**
	 * A null o is ignored; otherwise CLEAR empties the whole map, markers and drawn routes
	 * included, and then adds o.
	 */
	public synchronized void replaceOverlays(OverlayOptions o) 
	{
		if (o!=null) 
		{
			Message msg = Message.obtain();
			msg.obj= o;
			msg.what = MSG.CLEAR;
			myHandler.sendMessage(msg);
		}
	}
	
	public synchronized void clearPosition(String uid) 
	{
		Message msg = Message.obtain();
		msg.what = MSG.CLEAR_POSITION;
		msg.obj= new String[] { uid };
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Ends a page while possibly keeping the view: keepCenter saves the live camera target before
	 * anything is torn down, then per-page state is dropped. DESTROY is sent only when MapPage
	 * reports no current page ready, and it runs later on the main looper.
	 */
	public void onHide() 
	{
		if (showLocation) 
		{
			// locationClient is only assigned when SHOW_LOCATION is handled with true.
			locationClient.stop();
		}
		
		AppContextHolder.unregister("mapactivity");
		pendingLayer=null;
		if (showLocation && resetOnLocate && !sentStop && BaiduGpsManager.isGpsEnabled()) 
		{
			AppContextHolder.sendCommand(this, "stop");
		}
		// Must run while baiduMap still shows this page, since it reads the camera target.
		keepCenter();
		if (overlayManager != null) 
		{
			overlayManager = null;
		}
		config = null;
		callButton = null;
		smsButton = null;

		if (!MapPage.isCurrentReady()) 
		{
			Message msg = Message.obtain();
			msg.what = MSG.DESTROY;
			myHandler.sendMessage(msg);
		}
		
		flushStatistics();
	}
	
	
	/**
	 * Saves where the map is (its camera target) as the centre that a page without coordinates
	 * shows next; the view itself stays (a map page that is left keeps it for the next page).
	 */
	public void keepCenter()
	{
		// Example: after panning to 31.2, 121.5, those values become savedLat and savedLng and are
		// written to preferences.
		LatLng position = baiduMap.getMapStatus().target;
		savedLat=position.latitude;
		savedLng=position.longitude;
		saveCenter();
	}

	/**
	 * Rebuilds the MapView for the current config through the REFRESH message. It repeats setup's
	 * steps but does not re-read page options, the map type or the info view, and it does not
	 * clear the map first. It reloads the saved centre, while the ANIMATE it posts uses centerLat
	 * and centerLng as they already stand.
	 */
	private void reinitialize() 
	{
		initMapView();
		try 
		{
			preferences= getContext().getSharedPreferences("map",
				    android.content.Context.MODE_PRIVATE);
			savedLat=Double.parseDouble(preferences.getString("centerLati", String.valueOf(savedLat)));
			savedLng=Double.parseDouble(preferences.getString("centerLong",String.valueOf(savedLng)));
		} 
		catch (Exception e) 
		{
			//如果自动机中经纬度信息不合法，则移动到默认的中心
			centerLat = savedLat;
	        centerLng = savedLng;
		}
		
        try
        {
            if (mapView != null) 
            {
            	myHandler.postDelayed(new Runnable() 
            	{
        		    @Override
        		    public void run() 
        		    {
        		    	BaiduMapView.this.removeView(mapView);
						BaiduMapView.this.addView(
        		    			mapView, 0);
        		    	mapView.onResume();
        		    	
        		    }
            	}, 260);
				
				//设置放大缩小比例大小
				MapStatusUpdate update=MapStatusUpdateFactory.zoomTo(zoomLevel);
				baiduMap.animateMapStatus(update);
				//移动到中心点
				animateToCenter();
				markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
				overlayManager = new MarkerOverlayManager(baiduMap);
				addMarkers();
				overlayManager.addToMap();
				baiduMap.setOnMarkerClickListener(overlayManager);
				setLocationEnabled(showLocation);
				if(pendingLayer!=null)
				{
					removeLayerView();
					pendingData.setVisible(true);
					addLayerView();
				}
				AdapterLog.debug("The worker thread id = " + Thread.currentThread().getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			AdapterLog.error(e);
		}
	}
	
	/**
	 * Unlike onHide, this always sends DESTROY and empties the shared layers. It saves savedLat
	 * and savedLng as they are, the last centre loaded or kept, rather than the live camera
	 * target.
	 */
	@Override
	public void dispose() 
	{
		if (showLocation) 
		{
			locationClient.stop();
		}
		AppContextHolder.unregister("mapactivity");
		if(layers!=null) 
		{
			layers.removeAllElements();
			layers=null;
		}
		pendingLayer = null;

		if (showLocation && resetOnLocate && !sentStop && BaiduGpsManager.isGpsEnabled()) 
		{
			AppContextHolder.sendCommand(this, "stop");
		}
		
		saveCenter();
		if (overlayManager != null) 
		{
			overlayManager = null;
		}
		config = null;
		callButton = null;
		smsButton = null;
		Message msg = Message.obtain();
		msg.what = MSG.DESTROY;
		myHandler.sendMessage(msg);
		flushStatistics();
	}
	
	/**
	 * Writes the centre as decimal strings under the keys that setup and reinitialize read back;
	 * commit writes synchronously.
	 */
	private void saveCenter() 
	{
		baiduMap.getProjection();
		
		preferences= this.getContext().getSharedPreferences("map",android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.putString("centerLati",savedLat.toString());
        editor.putString("centerLong", savedLng.toString());
        editor.commit();
	}
	
	/**
	 * Boolean.valueOf is true only for the text true, ignoring case, so a null result (which
	 * becomes the text null) or any other text leads to a flush and a reset of the key.
	 */
	public void flushStatistics() 
	{
		Object o = SensorHub.query(1, 3, null, null);
		Boolean closeOnExit = Boolean.valueOf(String.valueOf(o));
		if (!closeOnExit) 
		{
			SensorHub.query(1, 2, null, pendingKey);
			SensorHub.getInstance().flush();
			pendingKey = null;
		}
	}
	
	/**
	 * The layer stays remembered so setup can restore it on the next page, until a touch or onHide
	 * clears it.
	 */
	public void bindLayer(LayoutNode item, ViewData data)
	{
		pendingData = data;
		pendingLayer = item;

		addLayerView();
	}

	/**
	 * msg.obj captures the layer at send time, so clearing pendingLayer afterwards does not change
	 * what is added or removed.
	 */
	private void addLayerView()
	{
		Message msg = Message.obtain();
		msg.what = MSG.ADD_LAYER;
		msg.obj = pendingLayer;
		myHandler.sendMessage(msg);
	}

	public void removeLayerView()
	{
		Message msg = Message.obtain();
		msg.what = MSG.REMOVE_LAYER;
		msg.obj = pendingLayer;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * A touch that reaches this view's own handler closes the bound layer; removeLayerView must
	 * run before pendingLayer is cleared, since it sends the current value.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (pendingLayer != null)
		{
			removeLayerView();
			pendingLayer = null;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Adds one overlay on the main looper without touching the rest of the map.
	 */
	public void addOverlay(OverlayOptions o)
	{
		Message msg = Message.obtain();
		msg.obj = o;
		msg.what = MSG.ADD_OVERLAY;
		myHandler.sendMessage(msg);
	}
    
    /**
     * Runs each map and view change requested by a message on the main looper. msg.obj is a String
     * array for SHOW_LOCATION, MOVE_TO, DRAWROUTE, CLEARROUTE, CLEAR_POSITION and SHOWMAP, a
     * String for MAPTYPE and DRAWPOS, a Boolean for SHOW_INFO, OverlayOptions for CLEAR and
     * ADD_OVERLAY, and a LayoutNode for the layer cases.
     */
    class MapHandler extends Handler
    {
        
        MapHandler(Looper looper) { super(looper); }

        @Override
        public void handleMessage(Message msg)
        {
        	switch (msg.what) 
        	{
	            case MSG.SHOW_LOCATION:
	    			try 
	    			{
	    				String showString= ((String[]) msg.obj)[0];
	    				if(showString!=null&&showString.equals("true")){
	    					baiduMap.setMyLocationEnabled(true);
	    					// A new client is made each time location is turned on;
	    					// MapLocationListener stops it after its first fix.
	    					locationClient = new LocationClient(getContext().getApplicationContext());
	    					locationClient.registerLocationListener(locationListener);
	    					LocationClientOption option=new LocationClientOption();
	    					option.setOpenGps(true);
	    					option.setCoorType("bd09ll");//设置坐标系为百度坐标系
	    					option.setScanSpan(1000);
	    					locationClient.setLocOption(option);
	    					locationClient.start();
	    				}
	    				else {
	    					baiduMap.setMyLocationEnabled(false);
						}
	    			} 
	    			catch (Exception e) 
	    			{
	    				e.printStackTrace();
	    			}
	                break;
	                
            	case MSG.MOVE_TO:
					try 
					{
						String lng = ((String[]) msg.obj)[0];
						String lat = ((String[]) msg.obj)[1];
						Double markerLng=null;
						// Both values must be present; a missing one leaves the map where it is.
						if(lng!=null)markerLng= Double.parseDouble(lng);
						Double markerLat=null;
						if(lat!=null)markerLat= Double.parseDouble(lat);
						//百度地图 纬度不能超过正负90度 经度不能超过正负180度
						if(markerLng!=null&&markerLat!=null){
							// Out-of-range values are zeroed one at a time: latitude first, and
							// longitude only when the latitude was in range. Example: 95, 120
							// becomes 0, 120, and 45, 200 becomes 45, 0.
							if(markerLat>90 || markerLat <-90 || markerLng>180 || markerLng <-180){
								if(markerLat>90 || markerLat <-90) 
									markerLat=0.0;
								else if(markerLng>180 || markerLng <-180) 
									markerLng=0.0;
							}
							LatLng marker=new LatLng(markerLat,markerLng);
							//移动到指定位置
							MapStatusUpdate update=MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(marker).zoom(zoomLevel).build());
							baiduMap.setMapStatus(update);
							centerLat = markerLat;
							centerLng = markerLng;
							// The new centre is written back into the page options as strings.
							config.options.put("longitude", String.valueOf(centerLng));
							config.options.put("latitude", String.valueOf(centerLat));
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						AdapterLog.error(e);
					}
	    			break;
					
				case MSG.ZOOM:
					applyZoomControls();
					break;
				
				case MSG.SHOW_INFO:
					// Only the visibility of the info layout changes here; setInfoVisible removes
					// the markers itself.
					infoView.setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
				break;
				
				case MSG.SHOWMAP:
					if ("true".equals(((String[]) msg.obj)[0])) {
						mapView.setVisibility(View.VISIBLE);
					} else {
						mapView.setVisibility(View.GONE);
					}
	                break;
	                
				case MSG.MAPTYPE:
				{
			    	String maptype = (String)msg.obj;
					// An unknown or null name matches no branch, so the map and mapType stay as
					// they were. Traffic is the normal map with the traffic layer turned on.
					if ("satellite".equals(maptype)) {
						baiduMap.setTrafficEnabled(false);
						baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
						mapType = maptype;
					} else if ("street".equals(maptype)) {
						baiduMap.setTrafficEnabled(false);
						baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
						mapType = maptype;
					} else if ("traffic".equals(maptype)) {
						baiduMap.setTrafficEnabled(true);
						baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
						mapType = maptype;
					}
				}
				    break;
				 
				case MSG.ANIMATE: 
					try {
					    MapStatusUpdate update =MapStatusUpdateFactory.newLatLng(new LatLng(centerLat, centerLng));
					    baiduMap.animateMapStatus(update);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					break;
				
				case MSG.DRAWROUTE:
					try {
						String id = ((String[]) msg.obj)[0];
						
						ResourceItem route = MapPage.registry.get(id);
						// an unknown id gives no route: the loop throws and nothing is drawn
						List<LatLng> line = new ArrayList<LatLng>();
						for (Place p : route.points)
							line.add(p.position);
						// Stored by id for CLEARROUTE; drawing the same id again replaces the
						// stored entry.
						routeOverlays.put(id, baiduMap.addOverlay(new PolylineOptions().points(line)));
					} 
					catch (Exception e) 
					{
				    	e.printStackTrace();
					}
					break;

				case MSG.CLEARROUTE:
				{
					Overlay drawn = routeOverlays.remove(((String[]) msg.obj)[0]);
					if (drawn != null)
						drawn.remove();
				}
					break;

				case MSG.DESTROY:		
					// Clears the shared instance and the MapView; getInstance and setup are needed
					// again afterwards.
					destroy();
					break;
					
				case MSG.CLEAR_POSITION:		
				{
					baiduMap.hideInfoWindow();
                    String uid = ((String[]) msg.obj)[0];
					// overlayMap holds only overlays recorded through putOverlay, which
					// drawPosition calls. The image is dropped before the point itself leaves
					// config.points.
					if(config.points.get(uid) !=null){
						config.points.get(uid).image = null;
						if(overlayManager.overlayMap.containsKey(uid)){
							Overlay overlay=overlayManager.overlayMap.get(uid);	
							overlay.remove();
						}
						if(config.points != null){
							if(config.points.containsKey(uid)){
								config.points.remove(uid);
							}
						}
						
					}
				}
					break;
				
				case MSG.DRAWPOS:
				{
					String uid = (String) msg.obj;
					Place selected=config.points.get(uid);
					// Records the marker options only; nothing is added to the map here.
					overlayManager.createMarker(uid, selected);
				}
					break;
					
				case MSG.CLEAR:
					baiduMap.clear();
					// then adds o, as ADD_OVERLAY does
							
				case MSG.ADD_OVERLAY:
					OverlayOptions o=(OverlayOptions)msg.obj;
					baiduMap.addOverlay(o);
				break;
					    
				case MSG.REFRESH:
					reinitialize();
				break;
				    	
				case MSG.ADD_LAYER:
					LayoutNode itemNode = (LayoutNode)msg.obj;
					ViewBounds bounds = null;
					// A layer without bounds is not added.
					if(itemNode!=null)
						bounds = itemNode.getData().bounds;
					if(bounds!=null)
					{
						// With the inset enabled, align modes 0 and 1 widen the layer by a
						// horizontal margin and shift it left by the same amount, while 2 and 3
						// make it taller and shift it up. Example: x 100, y 50, width 200, height
						// 80 and margin 20 in mode 1 give width 220 at point 80, 50.
						if(bounds.insetEnabled 
								&&(bounds.alignMode == 1 
								|| bounds.alignMode == 0))
						{
							int margin  = UiUtils.getHorizontalOffset(DeviceInfo.getPrimaryMetrics().getInset());
							MapViewLayoutParams params = new MapViewLayoutParams.Builder().width(bounds.getWidth()+margin).height(bounds.getHeight()).point(new Point(bounds.getX()-margin,bounds.getY())).build();
							mapView.addView(itemNode,params);
						}
						else if(bounds.insetEnabled 
								&&(bounds.alignMode == 2 
								|| bounds.alignMode == 3))
						{
							int margin  = UiUtils.getVerticalOffset(DeviceInfo.getSecondaryMetrics().getInset());
							MapViewLayoutParams params = new MapViewLayoutParams.Builder().width(bounds.getWidth()).height(bounds.getHeight()+margin).point(new Point(bounds.getX(),bounds.getY()-margin)).build();
							mapView.addView(itemNode,params);
						}
						else
						{	
							MapViewLayoutParams params = new MapViewLayoutParams.Builder().width(bounds.getWidth()).height(bounds.getHeight()).point(new Point(bounds.getX(),bounds.getY())).build();
							mapView.addView(itemNode,params);
						}
					}
				break;

				case MSG.REMOVE_LAYER:
				{
					LayoutNode it = (LayoutNode)msg.obj;
					if (it != null)
					{
						mapView.removeView(it);
					}
				}
				break;

		        default: break;
        	}
        	
			AdapterLog.debug("The worker thread id = " + Thread.currentThread().getId()+"------myHandler"+msg.what);
        }
    }
    
    /**
     * Each fix updates the my-location layer and animates the camera there, then stops the client,
     * so one fix centres the map once. A null fix or a destroyed map is ignored.
     */
    public class MapLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			//定位信息
			if(location==null||mapView==null){
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(100).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			
			baiduMap.setMyLocationData(locData);
			MapStatusUpdate update=MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
			baiduMap.animateMapStatus(update);
			locationClient.stop();
			
		}
		
	}
    
    /**
     * Holds the page's markers in three forms. markerOptions is what getOverlayOptions hands to
     * the base class for addToMap and removeFromMap; markerMap resolves a tapped marker's nativeId
     * to its place; overlayMap holds overlays added one at a time by drawPosition.
     */
    class MarkerOverlayManager extends OverlayManager 
    {

		/**
		 * 为此 OverLayManager 提供数据。
		 */
		private  List<OverlayOptions> markerOptions = new ArrayList<OverlayOptions>();

		private  HashMap<String, Place> markerMap = new HashMap<String, Place>();
		
		private HashMap<String, Overlay> overlayMap = new HashMap<String, Overlay>();

		
		/**
		 * 通过一个BaiduMap 对象构造
		 * 
		 * @param baiduMap
		 */
		public MarkerOverlayManager(BaiduMap baiduMap) 
		{
			super(baiduMap);
		}

		/**
		 * 创建Marker，并记录其对应的位置信息
		 */
		public OverlayOptions createMarker(String uid, Place p) 
		{
			
			// A repeated uid overwrites markerMap but appends another entry to markerOptions. p
			// must be non-null.
			markerMap.put(uid, p);
			LatLng latlng=p.position;
			MarkerOptions mo= new MarkerOptions().position(latlng);
			if(p.image!=null&& p.image.drawable instanceof BitmapDrawable){
				mo.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) p.image.drawable).getBitmap()));
			}
			else {
				//默认的mark本地图片
				mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
			}
			// The uid travels in the marker's extra info so onMarkerClick can find the place
			// again.
			Bundle infoBundle=new Bundle();
			infoBundle.putString("nativeId", uid);
			mo.extraInfo(infoBundle);
			markerOptions.add(mo);
			return mo;
		}
		
		public  void putOverlay(String uid, Overlay overLayResult) 
		{
			overlayMap.put(uid, overLayResult);
		}
		

		/**
		 * 点击Marker时显示信息窗口
		 */
		@Override
		public boolean onMarkerClick(Marker marker) 
		{
			// Returns true for a known place, even when no window is shown, and false for a marker
			// whose uid is not in markerMap.
			boolean result = false;
			String nativeId = marker.getExtraInfo().getString("nativeId");
			final Place place = markerMap.get(nativeId);	
			if (place != null) 
			{
				TextView postcodeView = (TextView) infoView.findViewById(R.id.map_info_postcode);
				if (place.postcode != null && place.postcode.length()!=0 ) 
				{
					postcodeView.setVisibility(View.VISIBLE);
					postcodeView.setText(place.postcode);
				}
				else 
				{
					postcodeView.setVisibility(View.GONE);
				}
				postcodeView.setTextColor(place.color);
				// A phone counts only when it is not null, empty or the text null; then both
				// buttons open tel: and sms: URIs for it.
				if (place.phone != null && !place.phone.equals("") && !place.phone.equals("null")) 
				{
					TextView phoneView=(TextView) infoView.findViewById(R.id.map_info_phone);
					phoneView.setText(place.phone);
					callButton.setVisibility(View.VISIBLE);
					callButton.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							AppContextHolder.openUri("tel:" +place.phone);
						}
					});
					smsButton.setVisibility(View.VISIBLE);
					smsButton.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							AppContextHolder.openUri("sms:" + place.phone);
						}
					});
				} 
				else 
				{
					((TextView) infoView.findViewById(R.id.map_info_phone)).setText("");
					callButton.setVisibility(View.GONE);
					smsButton.setVisibility(View.GONE);
				}
				
				// A hidden place keeps the call button but loses the SMS button.
				if(!place.isVisible()){
					smsButton.setVisibility(View.GONE);
				}
				//判断SMS、Phone是否为空
				boolean show = showInfoWindow && !(callButton.getVisibility()==View.GONE&&postcodeView.getVisibility()==View.GONE);
				infoView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tapping the window reports the place uid to the page as onClick.
						config.handleClick(place.uid, "onClick");
					}
				});
				if (show) 
				{
					InfoWindow mInfoWindow = new InfoWindow(infoView, place.position, -47);
					baiduMap.showInfoWindow(mInfoWindow);
				}

				result = true;
			}
			return result;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			return false;
		}

		/**
		 * 覆写此方法，用来把overlay 数据可视化到地图上。
		 * 
		 * @return List<OverlayOptions>
		 */
		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return markerOptions;
		}
		
    }
    
    /**
     * Message codes shared by the senders and MapHandler; each code is distinct, and a code that
     * no case handles is ignored.
     */
    class MSG
    {
    	public static final int SHOW_LOCATION=11;
    	public static final int MOVE_TO=7;
    	public static final int ZOOM=13;
    	public static final int SHOW_INFO=12;
    	public static final int SHOWMAP=9;
    	public static final int MAPTYPE=16;
    	public static final int ANIMATE=10;
    	public static final int DRAWROUTE=3;
    	public static final int DESTROY=5;
    	public static final int CLEAR_POSITION=2;
    	public static final int DRAWPOS=1;
    	public static final int CLEAR=18;
    	public static final int ADD_OVERLAY=17;
    	public static final int REFRESH=20;
    	public static final int ADD_LAYER = 14;
		public static final int CLEARROUTE = 4;
		public static final int REMOVE_LAYER = 15;
    }
    
    /**
     * Converts a GPS reading into the map's own coordinates, with 0 given as the parse fallback
     * for both inputs; the result holds latitude, then longitude, as strings.
     */
    public static String[] convertToBaidu(String latitude,String longitude)
    {
    	CoordinateConverter converter = new CoordinateConverter();
    	converter.from(CoordinateConverter.CoordType.GPS);
    	converter.coord(new LatLng(CommonUtils.parseDouble(latitude, 0),CommonUtils.parseDouble(longitude, 0)));
    	LatLng result = converter.convert();
		return new String[]{String.valueOf(result.latitude),String.valueOf(result.longitude)};
    }
    
}
