/*
 * Holds the state of one displayed floor map: the SVG layer, its full bounds, the visible map
 * rectangle, the screen rectangle, and the scale and view rectangle derived from them. load copies
 * the landmark, looks up the floor, resets view state through setMap and then links floor POIs to
 * map elements. zoomTo replaces visibleBounds and recomputes scale. Taps go through selectFocus,
 * which samples a small rendered bitmap at the touch point and tests elements geometrically, and
 * its result drives the layer's selection. A separate frame array, stepped by nextFrame, animates
 * moves toward targets given to updateFrames.
 */
package com.jalrovan.tdmap.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jalrovan.tdmap.config.MapConfig;
import com.jalrovan.tdmap.bean.Building;
import com.jalrovan.tdmap.bean.Floor;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.bean.graph.LocationFix;
import com.jalrovan.tdmap.bean.landmark.Anchor;
import com.jalrovan.tdmap.bean.landmark.Landmark;
import com.jalrovan.tdmap.cache.CanvasUtils;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.svg.MapElement;
import com.jalrovan.tdmap.svg.SvgLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapController {

	private static final String LOG_TAG = MapController.class.getSimpleName();

	private Landmark mapSource;

	private Floor mapInfo;

	private SvgLayer mapData;

	private Rect viewRect;

	/**
	 * Bounds of the whole layer as loaded; getZoom and zoomTo measure against it, and zooming
	 * never changes it.
	 */
	private RectF originalBounds;

	/**
	 * Map-space rectangle currently shown; starts equal to originalBounds and is replaced only by
	 * zoomTo.
	 */
	private RectF visibleBounds;

	/**
	 * Map-to-screen factor, 0 when no map is set; updateScale rebuilds viewRect only when this
	 * value changes.
	 */
	private float scale;

	private Poi2 tappedFocus;

	private Poi2 longTappedFocus;

	private int frameInterval;		// 移动时分段时，每段间隔的时间(毫秒)

	/**
	 * Index of the frame currently shown; getCurrentFrame clamps it to the last entry, so calling
	 * nextFrame past the end keeps returning the last frame.
	 */
	private int frameIndex;

	private LocationFix[] frames;

	private Anchor sourceLayer;

	/**
	 * Screen area of the width and height given to setMap; zoomTo depends on it, so a non-null
	 * layer must have been set first.
	 */
	private Rect screenRect;

	private int mode = 0;

	public MapController()
	{
		// Starts with no map: bounds and rectangles are null and scale is 0 until load or setMap
		// supplies a layer.
		setMap(null, 0, 0);
	}

	public void setMap(SvgLayer svgLayer, int width, int height) {
		mapData = svgLayer;

		if (svgLayer != null) {
			RectF rectF = svgLayer.getBounds();

			// Copies, so later changes to visibleBounds leave the layer's own rectangle untouched.
			originalBounds = new RectF(rectF);
			visibleBounds = new RectF(rectF);

			screenRect = new Rect(0, 0, width, height);
			updateScale(screenRect.width(), screenRect.height());
		}
		else {
			originalBounds = null;
			visibleBounds = null;
			viewRect = null;
			screenRect = null;
			scale = 0;
		}

		// Each new map drops the tap focus, source layer and animation frames; frameInterval
		// returns to its 1000 ms default.
		tappedFocus = null;
		sourceLayer = null;

		frames = null;
		frameIndex = 0;
		frameInterval = 1000;
	}

	public boolean isAllowed(String buildID) {
		return true;
	}

	/**
	 * 讲svgLayer对应的map信息设置到MapView中
	 */
	public void load(SvgLayer map, Landmark source, int mode, Building building, int width, int height) {
		mapSource = new Landmark(source);	// 复制一份

		if (source != null)
		{
			// building must be non-null whenever source is.
			mapInfo = building.getFloor(source.getFloorId());
		}
		else
		{
			mapInfo = null;
		}

		setMap(map, width, height);
		// bindFocusItems reads mapData, which setMap has just replaced.
		bindFocusItems();		// 需要放在 setMap 之后

		this.mode = mode;
	}

	public boolean updateScale(int width, int height) {
		boolean changed = false;

		if (mapData != null) {
			// The scale is computed from the visible map size and the target size; the method
			// returns whether the stored scale changed.
			float newScale = MapOverlayPainter.fitScale(visibleBounds.width(), visibleBounds.height(), width, height);
			if (scale != newScale) {
				this.scale = newScale;
				viewRect = MapOverlayPainter.centeredRect(visibleBounds, scale, width, height);
				changed = true;
			}
		}

		return changed;
	}

	public float getZoom() {
		float zoom = 0;

		if (mapData != null) {
			// Zoom is how many times smaller the visible rectangle is than the full map, taking
			// the larger axis ratio; full 1000x800 and visible 500x400 give 2. Returns 0 with no
			// map.
			zoom = Math.max(originalBounds.width() / visibleBounds.width(), originalBounds.height() / visibleBounds.height());
		}

		return zoom;
	}

	public boolean zoomTo(float zoom, Point screenPoint, TDPointF mapPoint) {
		boolean changed = false;

		if (mapData != null) {
			// The requested zoom is clamped between MapConfig.getBorderWidth() and
			// MapConfig.getPathWidth() before use.
			if (zoom < MapConfig.getBorderWidth()) {
				zoom = MapConfig.getBorderWidth();
			}

			if (zoom > MapConfig.getPathWidth()) {
				zoom = MapConfig.getPathWidth();
			}

			// With no anchor given, zooming keeps viewRect's center fixed, and its map point is
			// derived from the current view.
			if (screenPoint == null) {
				screenPoint = new Point(viewRect.centerX(), viewRect.centerY());
			}

			if (mapPoint == null)
				mapPoint = MapOverlayPainter.toMapPoint(visibleBounds, viewRect, screenPoint);

			RectF rectF = MapOverlayPainter.computeViewport(originalBounds, screenRect, zoom, mapPoint, screenPoint);

			// A null or empty viewport is ignored, leaving the view unchanged and returning false.
			if (rectF != null && rectF.width() > 0 && rectF.height() > 0) {
				visibleBounds = rectF;
				updateScale(screenRect.width(), screenRect.height());
				changed = true;
			}
		}

		return changed;
	}

	public boolean isLastFrame() {
		// Also true with one frame or none; with three frames, index 2 is the last.
		return (frames == null || frameIndex >= (frames.length - 1));
	}

	public LocationFix getCurrentFrame() {
		LocationFix locationFix = null;

		if (frames != null && frames.length > 0) {
			if (frameIndex >= frames.length)
				frameIndex = frames.length - 1;

			locationFix = frames[frameIndex];
		}

		return locationFix;
	}

	public void nextFrame() {
		frameIndex++;
	}

	/**
	 * 将楼层中的Poi对象与地图中id相同的图形相互关联。
	 */
	public void bindFocusItems() {
		if (mapInfo == null || mapData == null)
			return;

		String floorID = mapInfo.getFloorId();
		HashMap<String, Poi2> pois = mapInfo.getPois();

		List<MapElement> convexs = mapData.getElements();
		Poi2 poi;
		for (MapElement convex : convexs) {
			String poiID = convex.getId();
			// Only elements whose id is a key in the floor's POI map are linked; others stay as
			// drawn.
			if (pois.containsKey(poiID)) {
				try {
					poi = pois.get(poiID);
					convex.setCategory(poi.getDisplayName());
					convex.setLabel(poi.getDisplayName());

					// The POI takes its bounds and outline from the matching element.
					poi.setBounds(convex.getBounds());
					poi.setOutline(convex.getPath());

					// 当原poi.type为none时，从convex里读取，否则以原来定义的为准
					if (poi.getType() == Poi2.PoiType.none) {
						poi.setType(convex.getStyle());
					} else {
						convex.setStyle(poi.getType());
					}
				} catch (Exception ex) {
					// A failure on one element is logged and the loop goes on to the next.
					Logger.logException(LOG_TAG, ex);
				}
			}
		}
	}

	/**
	 * 点击 某个 屏幕坐标 x, y上的 多边形，将其赋值给 focus。
	 * 
	 * 这里通过的x, y参数是屏幕坐标，而picture对象画出的是地图的坐标，需要做转换，转换时，不能只考虑当前的缩放比率，
	 * 而是要从地图原始坐标到 目前整个View的坐标的一个变换矩阵。
	 * 
	 * @param mapPoint
	 *            => 楼层坐标系
	 * @param screenPoint
	 *            => 屏幕坐标系
	 */
	public Poi2 selectFocus(TDPointF mapPoint, Point screenPoint) {
		// Default result: a POI copied from the map source at the tapped point, returned when
		// nothing matches; null only when the sample point lies outside the bitmap.
		Poi2 poi = new Poi2(mapSource);
		poi.setPosX(mapPoint.xCoord);
		poi.setPosY(mapPoint.yCoord);

		if (mapInfo != null)
		{
			Bitmap bitmap;
			int x, y;
			float mapScale;
			// Inside the view, the visible map is rendered at one tenth of viewRect's size and the
			// touch is scaled likewise; a 1080x1920 view gives a 108x192 bitmap, and a touch 540,
			// 960 from viewRect's corner samples pixel 54, 96.
			if (viewRect.contains(screenPoint.x, screenPoint.y)) {
				bitmap = renderBitmap(Math.round(viewRect.width() * 0.1F), Math.round(viewRect.height() * 0.1F));
				x = Math.round((screenPoint.x - viewRect.left) * 0.1F);
				y = Math.round((screenPoint.y - viewRect.top) * 0.1F);
			} else {
				// Outside the view, the whole map is rendered with its longer side 120 px and the
				// map point is scaled by bitmap width over map width.
				bitmap = renderThumbnail(120);	// 按原始图缩放
				if (bitmap != null) {
					mapScale = bitmap.getWidth() / originalBounds.width();
					x = Math.round(mapPoint.xCoord * mapScale);
					y = Math.round(mapPoint.yCoord * mapScale);
				} else {
					x = 0;
					y = 0;
				}
			}

			if (bitmap != null) {
				if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
					// The colour is read before the bitmap is recycled; the bitmap is not used
					// after this.
					int pixel = bitmap.getPixel(x, y);
					bitmap.recycle();

					boolean found;
					List<MapElement> convexs = mapData.getElements();

					for (MapElement convex : convexs) {
						found = false;
						// An element matches if it contains the point, or if its colour matches
						// the sampled pixel and hitTestRect accepts the point; either way, the
						// point must also lie inside the element's bounds.
						if (convex.contains(mapPoint)) {
							found = true;
						} else if (convex.matchesColor(pixel)) {
							if (convex.hitTestRect(mapPoint)) {
								found = true;
							}
						}

						if (found && convex.getBounds().contains(mapPoint.xCoord, mapPoint.yCoord)) {
							HashMap<String, Poi2> poiHashMap = mapInfo.getPois();

							// An element with a floor POI yields that shared POI; others get a new
							// POI built from the element's geometry, style and label. Either one
							// then has its position set to the tapped point.
							if (poiHashMap.containsKey(convex.getId())) {
								poi = poiHashMap.get(convex.getId());
							} else {
								poi = new Poi2();
								poi.setFloor(mapInfo);
								poi.setBounds(convex.getBounds());
								poi.setId(convex.getId());
								poi.setOutline(convex.getPath());
								poi.setType(convex.getStyle());
								poi.setName(convex.getLabel());
							}
							poi.setPosX(mapPoint.xCoord);
							poi.setPosY(mapPoint.yCoord);

							Logger.log(LOG_TAG, "focus ID = " + poi.getId());
							Logger.log(LOG_TAG, "focus name " + poi.getDisplayName());

							// The first matching element in list order wins.
							break;
						}
					}
				} else {
					bitmap.recycle();
					poi = null;
				}
			}
		}

		return poi;
	}

	public void selectTapFocus(TDPointF mapPoint, Point screenPoint)
	{
		if (mapSource != null) 
		{
			// A tap outside viewRect or with a missing point clears the focus; the layer's
			// selection then follows the result, deselecting everything when there is none.
			if (mapPoint != null && screenPoint != null && viewRect.contains(screenPoint.x, screenPoint.y))
			{
				tappedFocus = selectFocus(mapPoint, screenPoint);
			}
			else 
			{
				tappedFocus = null;
			}

			if (tappedFocus == null)
				mapData.deselectAll();
			else 
				mapData.selectById(new String[]{ tappedFocus.getId() });
		}
	}

	public void selectLongFocus(TDPointF mapPoint, Point screenPoint)
	{
		if (mapSource != null) 
		{
			if (mapPoint != null && screenPoint != null && viewRect.contains(screenPoint.x, screenPoint.y))
			{
				// Same as selectTapFocus, but the result is kept in longTappedFocus.
				longTappedFocus = selectFocus(mapPoint, screenPoint);
			}
			else 
			{
				longTappedFocus = null;
			}

			if (longTappedFocus == null)
				mapData.deselectAll();
			else 
				mapData.selectById(new String[]{ longTappedFocus.getId() });
		}
	}

	public void updateFrames(TDPointF target)
	{
		if (mapData != null)
		{
			// The current frame is the start point; with no frames yet, the target is snapped to
			// the network through the layer's owner and becomes a single frame with bearing 0.
			LocationFix frame1 = getCurrentFrame();
			if (frame1 == null)
			{
				frame1 = new LocationFix();
				frame1.setPosition(mapData.getOwner().snapToNetwork(target.xCoord, target.yCoord));
				frame1.setBearing(0);

				frames = new LocationFix[] { frame1 };
				frameIndex = 0;
			} 
			else 
			{
				TDPointF pOld = frame1.getPosition();
				// When the low four bits of MapConfig.renderMode are zero, the route is sampled
				// into one step and the index jumps to its last entry, so the move shows at once;
				// otherwise frames are sampled by MapConfig.minZoom as the step and played from
				// the start.
				if ((MapConfig.renderMode & 0x0F) == 0) 
				{
					frames = mapData.getOwner().sampleRouteByCount(pOld.xCoord, pOld.yCoord, target.xCoord, target.yCoord, 1);
					frameIndex = frames.length - 1;
				} 
				else 
				{
					frames = mapData.getOwner().sampleRouteByStep(pOld.xCoord, pOld.yCoord, target.xCoord, target.yCoord, MapConfig.minZoom);
					frameIndex = 0;

					int frameLen;
					if (frames == null) {
						// With no frames or only one, the divisor is held at 1, so the division is
						// never by zero.
						frameLen = 1;
					} else {
						frameLen = frames.length - 1;
					}
					if (frameLen < 1)
						frameLen = 1;

					// Spreads MapConfig.requestTimeoutMs over the segments, with
					// MapConfig.animDuration as the floor; if the timeout were 1000 with 5 frames
					// (4 segments), each would get 250 ms.
					frameInterval = (int) Math.ceil(MapConfig.requestTimeoutMs / frameLen);
					if (frameInterval < MapConfig.animDuration) {
						frameInterval = MapConfig.animDuration;
					}
				}
			}
		}
	}

	/**
	 * 从SvgImage中渲染指定范围和缩放比率的图形。
	 * 
	 * @param width
	 * @param height
	 */
	private Bitmap renderBitmap(int width, int height) {
		Bitmap bitmap = null;

		if (mapData != null) {
			try {
				// The picture is drawn into a width x height ARGB bitmap at a position
				// toScreenRect derives from visibleBounds and the full bounds; null is returned
				// with no map or if rendering throws.
				Rect drawRect = new Rect(0, 0, width, height);

				Bitmap result = Bitmap.createBitmap(drawRect.width(), drawRect.height(), Bitmap.Config.ARGB_8888);
				Canvas canvas = CanvasUtils.createCanvas(result);

				Rect displayRect = MapOverlayPainter.toScreenRect(visibleBounds, drawRect, getOriginalBounds());

				canvas.clipRect(drawRect);
				canvas.drawPicture(mapData.getPicture(), displayRect);

				bitmap = result;
			} catch (Exception ex) {
				Logger.log(LOG_TAG, "MapView.innerGetMapImage", ex);
			}
		}

		return bitmap;
	}

	/**
	 * 从SvgImage中渲染指定大小的缩略图，和picture对象本身的大小无关。
	 * 
	 * @param size
	 */
	private Bitmap renderThumbnail(int size) {
		Bitmap bitmap = null;

		if (mapData != null) {
			try {
				// 确定整个可绘制范围的缩放比率
				RectF rectF = getOriginalBounds();
				float xScale = size / rectF.width();
				float yScale = size / rectF.height();

				// 确定可绘制区域的大小
				float scale = (xScale > yScale ? yScale : xScale);
				float bitmapWidth = rectF.width() * scale;
				float bitmapHeight = rectF.height() * scale;

				Rect drawRect = new Rect(0, 0, Math.round(bitmapWidth), Math.round(bitmapHeight));

				Bitmap result = Bitmap.createBitmap(drawRect.width(), drawRect.height(), Bitmap.Config.ARGB_8888);
				Canvas canvas = CanvasUtils.createCanvas(result);
				canvas.drawPicture(mapData.getPicture(), drawRect);

				bitmap = result;
			} catch (Exception ex) {
				Logger.log(LOG_TAG, "MapView.innerGetMapImage", ex);
			}
		}

		return bitmap;
	}

	public SvgLayer getMapData() {
		return mapData;
	}

	public Floor getMapInfo() {
		return mapInfo;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public RectF getVisibleBounds() {
		return visibleBounds;
	}

	public RectF getOriginalBounds() {
		// Returns an empty rectangle instead of null when no map is set, so renderBitmap and
		// renderThumbnail can call it unguarded.
		return originalBounds == null ? new RectF() : originalBounds;
	}

	public float getScale() {
		return scale;
	}

	public Poi2 getLongTappedFocus()
	{
		return longTappedFocus;
	}

	public Rect getViewRect() {
		return viewRect;
	}
}
