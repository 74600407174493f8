/*
 * Represents one shape of an SVG map: a Path with cached bounds, a fill colour, classification
 * strings, and visible and selected flags. Each shape setter replaces the path and sets the bounds
 * straight from its geometry. getBounds computes bounds from the path only when none are held.
 * Only setRect turns on hitTestRect. SvgLayer draws each element's path in its colour and flips
 * the visible and selected flags through its select methods.
 */
package com.jalrovan.tdmap.svg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.TDPointF;

/**
 * 对应的svg上自定义的id，
 * 
 */
public class MapElement {

	/**
	 * 绑定路网
	 */
	private String id; // ID通常为名称路段等唯一标示
	private String label; // 标签
	private String category; // 路网的路线级别

	private Poi2.PoiType style; // 路网的type

	private String group; // 所属组合
	private Path path; // 路段

	private RectF bounds; // 边界
	private RectF originalBounds; // 原始矩形边界
	private int color; // 路网的颜色
	private int flags = 0;

	/**
	 * Set only by setRect; the other shape setters leave it unchanged, so hitTestRect answers
	 * false for them unless setRect ran before.
	 */
	private boolean hasRect = false;
	private boolean visible = false; // 可视
	private boolean selected = false; // 被选中

	private boolean locked = false;

	private Matrix matrix = null;

	/**
	 * A position of exactly (0,0) means unset in getPosition.
	 */
	private TDPointF position = new TDPointF();

	/**
	 * 判断是否在矩形内
	 * @param point 当前触摸点
	 * @return boolean 是否在路网里面
	 */
	public boolean hitTestRect(TDPointF point) {
		// Without an earlier setRect this is false even when the point lies inside the bounds.
		return (hasRect) ? bounds.contains(point.xCoord, point.yCoord) : false;
	}

	/**
	 * 是否包含
	 */
	public boolean contains(TDPointF point) {
		// Unlike hitTestRect this ignores hasRect; bounds must be non-null, so a shape or path has
		// to be set first.
		return bounds.contains(point.xCoord, point.yCoord);
	}

	public boolean matchesColor(int nPixColor) {
		// Compares the full int including alpha; SvgLayer.render forces alpha to 0xFF in each
		// element's stored colour, so a pixel read from that rendering compares against the opaque
		// colour.
		return color == nPixColor;
	}

	/**
	 * 获取边界
	 */
	public RectF getBounds() {
		// Bounds are computed from the path only when no setter filled them, and a copy is
		// returned so callers cannot change the cached rectangle, unlike getRawBounds.
		if (bounds == null) {
			bounds = new RectF();
			try {
				path.computeBounds(bounds, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new RectF(bounds);
	}

	/**
	 * 当前位置
	 */
	public TDPointF getPosition() {
		// A stored position of (0,0) falls back to the bounds centre, which needs non-null bounds;
		// for example, bounds (10,20,30,60) give (20,40).
		return (position.xCoord == 0 && position.yCoord == 0) ? (new TDPointF(bounds.centerX(), bounds.centerY()))
				: position;
	}

	/**
	 * 移动路网
	 */
	public void translate(float x, float y) {
		// Stores an absolute position rather than adding an offset, so translate(0,0) makes
		// getPosition return the bounds centre again.
		position.setPosition(x, y);
	}

	// 这是纯矩形
	public void setRect(float left, float top, float right, float bottom) {
		// Traces the corners from top-left back to top-left; the bounds come straight from the
		// arguments, not from the path.
		Path rectPath = new Path();
		rectPath.moveTo(left, top);
		rectPath.lineTo(right, top);
		rectPath.lineTo(right, bottom);
		rectPath.lineTo(left, bottom);
		rectPath.lineTo(left, top);
		rectPath.close(); // 闭合
		this.path = rectPath;
		bounds = new RectF(left, top, right, bottom); // 获取矩形
		hasRect = true;
	}

	// 这是圆角矩形
	public void setRoundRect(RectF rect, float rx, float ry) {
		Path tempPath = new Path();
		tempPath.addRoundRect(rect, rx, ry, Path.Direction.CW);
		tempPath.close();
		this.path = tempPath;
		// Bounds are a copy of rect, so later changes to the caller's RectF do not reach them.
		bounds = new RectF(rect);
	}

	// 这是椭圆
	public void setOval(RectF oval) {
		Path tempPath = new Path();
		tempPath.addOval(oval, Path.Direction.CW);
		tempPath.close();
		this.path = tempPath;
		this.bounds = new RectF(oval);
	}

	// 这是圆
	public void setCircle(float x, float y, float radius) {
		Path tempPath = new Path();
		tempPath.addCircle(x, y, radius, Path.Direction.CW);
		tempPath.close();
		this.path = tempPath;
		// Bounds are the circle's bounding square; for example, centre (5,5) with radius 2 gives
		// (3,3,7,7).
		this.bounds = new RectF(x - radius, y - radius, x + radius, y + radius);
	}

	public void setPath(Path path) {
		this.path = path;
		// Bounds are recomputed at once from the new path, so path must be non-null.
		bounds = new RectF();
		path.computeBounds(bounds, false);
	}

	
	// 以下是设置信息
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Poi2.PoiType getStyle() {
		return style;
	}

	public void setStyle(Poi2.PoiType style) {
		this.style = style;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public Path getPath() {
		return path;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public RectF getRawBounds() {
		// Returns the live field rather than a copy, and it is null before any shape is set.
		return bounds;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public RectF getOriginalBounds() {
		// With no original bounds held this falls back to getBounds(), including its lazy
		// computation.
		return (originalBounds == null) ? getBounds() : new RectF(originalBounds);
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
}
