/*
 * Groups the MapElements of one SVG with the source Picture and its bounds, and lazily records a
 * flat-colour rendering of every element. The select and show methods walk the element list and
 * set each element's visible or selected flag by whether it appears in the given array, so every
 * call overwrites the previous state. release drops all references and clears the owning
 * RoadNetwork, after which the element list is null.
 */
package com.jalrovan.tdmap.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.cache.ArrayUtils;
import com.jalrovan.tdmap.map.RoadNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图层
 * 
 */
public class SvgLayer {
	RoadNetwork owner;
	private Picture picture; // 原始SVG
	private Picture renderedPicture;
	private RectF bounds;
	/**
	 * CopyOnWriteArrayList lets render and the select loops iterate a snapshot while addElements
	 * appends, without ConcurrentModificationException.
	 */
	CopyOnWriteArrayList<MapElement> elements = new CopyOnWriteArrayList<MapElement>();
	HashMap<String, Picture> pictureCache;
	private RectF clipRect = null;

	public SvgLayer(Picture picture, RectF rectf) {
		this.picture = picture;
		this.bounds = rectf;
	}

	public RoadNetwork getOwner() {
		return owner;
	}

	public CopyOnWriteArrayList<MapElement> getElements() {
		return elements;
	}

	void addElements(ArrayList<MapElement> list) {
		elements.addAll(list);
	}

	public Picture getPicture() {
		return picture;
	}

	public Picture render() {
		// Recorded once and cached; elements added or recoloured later do not appear, since only
		// release clears renderedPicture.
		if (renderedPicture == null) {
			renderedPicture = new Picture();
			Canvas c = renderedPicture.beginRecording(picture.getWidth(), picture.getHeight());
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			for (MapElement e : elements) {
				// Forces full opacity into the element's own stored colour, so 0x00336699 becomes
				// 0xFF336699, and the change persists after rendering.
				e.setColor(e.getColor() | 0XFF000000); // 设置颜色
				p.setColor(e.getColor());
				// A path that fails to draw is printed and skipped so the remaining elements are
				// still recorded.
				try {
					c.drawPath(e.getPath(), p); // 画出当前的路网
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			renderedPicture.endRecording();
		}
		return renderedPicture;
	}

	public RectF getBounds() {
		return bounds;
	}

	void setClipRect(RectF rectF) {
		this.clipRect = rectF;
	}

	public boolean selectByStyle(Poi2.PoiType[] style) {
		boolean found = false;
		if (elements != null) {
			for (MapElement e : elements) {
				// An element matches when ArrayUtils.indexOf returns a non-negative index for its
				// style; non-matching elements are hidden, and the result tells whether any
				// matched.
				if (ArrayUtils.indexOf(style, e.getStyle()) >= 0) {
					e.setVisible(true);
					found = true;
				} else {
					e.setVisible(false);
				}
			}
		}
		return found;
	}

	public void deselectAll() {
		if (elements != null) {
			for (MapElement e : elements) {
				e.setVisible(false); // 设置可视
			}
		}
	}

	public void selectByCategory(String[] categories) {
		if (elements != null) {
			for (MapElement e : elements) {
				if (ArrayUtils.indexOf(categories, e.getCategory()) >= 0) {
					// Unlike the other select methods this sets the selected flag and leaves
					// visibility alone.
					e.setSelected(true);
				} else {
					e.setSelected(false);
				}
			}
		}
	}

	public void selectById(String[] ids) {
		if (elements != null) {
			for (MapElement e : elements) {
				if (ArrayUtils.indexOf(ids, e.getId()) >= 0) {
					e.setVisible(true);
				} else {
					e.setVisible(false);
				}
			}
		}
	}

	public void showByCategory(String[] categories) {
		if (elements != null) {
			for (MapElement e : elements) {
				if (ArrayUtils.indexOf(categories, e.getCategory()) >= 0) {
					e.setVisible(true);
				} else {
					e.setVisible(false);
				}
			}
		}
	}

	public void release() {
		// After release, getElements returns null and the select methods do nothing; owner.clear()
		// runs before the owner reference is dropped.
		if (pictureCache != null) {
			pictureCache.clear();
			pictureCache = null;
		}
		if (elements != null) {
			elements.clear();
			elements = null;
		}
		picture = null;
		renderedPicture = null;
		if (owner != null) {
			owner.clear();
			owner = null;
		}
		System.gc();
	}

}
