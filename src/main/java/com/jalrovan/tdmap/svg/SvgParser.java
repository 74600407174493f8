/*
 * Parses a floor SVG in one pull-parser pass. Shapes are recorded into a Picture, and shapes with
 * an id also become MapElements. Line, polyline and polygon segments inside a group whose
 * innermost id is "road" are added to a RoadNetwork. A stack of group ids tracks the enclosing g,
 * and nothing is drawn until the svg element starts the recording. The Picture, bounds, elements
 * and road network are returned together in an SvgLayer, and path data is turned into an android
 * Path by parsePath.
 */
package com.jalrovan.tdmap.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.map.RoadNetwork;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析楼层 SVG: rect, circle, ellipse, line, polyline, polygon, path 画入 Picture;
 * 带 id 的图形成为 MapElement (id, label, category, class = Poi2.PoiType, 所属 g 的 id 为 group);
 * id 为 "road" 的 g 中的 line/polyline 加入路网.
 */
public class SvgParser {
    /**
     * Matches one number (optional sign, decimals, exponent) or one letter. "M10-5.5e1L.5,2"
     * therefore splits into M, 10, -5.5e1, L, .5, 2, and commas and spaces act only as separators.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?|[A-Za-z]");

    public static SvgLayer parse(String text) {
        try {
            // UTF-8 is always supported in Java, so the encoding exception is only wrapped as
            // SvgException for form.
            return parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new SvgException(e);
        }
    }

    public static SvgLayer parse(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the pull parser work out the encoding from the document itself.
            parser.setInput(in, null);
            Picture picture = new Picture();
            // Stays null until the svg element starts recording; shapes before that are skipped,
            // and a document without an svg element fails.
            Canvas canvas = null;
            RectF bounds = null;
            RoadNetwork roads = new RoadNetwork();
            ArrayList<MapElement> elements = new ArrayList<MapElement>();
            // Holds group ids with the innermost first. A g without an id repeats its parent's id,
            // or "" at the top, so every g pushes exactly one entry for its end tag to pop.
            LinkedList<String> groups = new LinkedList<String>();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Handled before the START_TAG filter below, which would otherwise skip end tags
                // and leave the stack unbalanced.
                if (event == XmlPullParser.END_TAG && "g".equals(parser.getName())) {
                    groups.removeFirst();
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("svg".equals(tag)) {
                    float w = number(parser.getAttributeValue(null, "width"), 0);
                    float h = number(parser.getAttributeValue(null, "height"), 0);
                    String viewBox = parser.getAttributeValue(null, "viewBox");
                    if (viewBox != null) {
                        // viewBox holds min-x, min-y, width and height, so "0 0 800 600" gives
                        // bounds (0,0)-(800,600). A viewBox with fewer than four numbers throws,
                        // which ends as SvgException.
                        float[] v = numbers(viewBox);
                        bounds = new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                    } else {
                        bounds = new RectF(0, 0, w, h);
                    }
                    // Uses width and height when positive, else the bounds size, rounded up. For
                    // example, no width and a viewBox 799.2 wide records 800 pixels wide.
                    canvas = picture.beginRecording((int) Math.ceil(w > 0 ? w : bounds.width()), (int) Math.ceil(h > 0 ? h : bounds.height()));
                    continue;
                }
                if ("g".equals(tag)) {
                    String id = parser.getAttributeValue(null, "id");
                    groups.addFirst(id != null ? id : (groups.isEmpty() ? "" : groups.getFirst()));
                    continue;
                }
                if (canvas == null) {
                    continue;
                }
                // A fresh element and path for each shape; the element is kept only if the shape
                // has an id.
                MapElement e = new MapElement();
                Path path = new Path();
                // Only the innermost group decides road membership, but a nested g without an id
                // inherits "road" and so still counts.
                boolean road = !groups.isEmpty() && "road".equals(groups.getFirst());
                if ("rect".equals(tag)) {
                    float x = attr(parser, "x"), y = attr(parser, "y");
                    float rx = attr(parser, "rx"), ry = attr(parser, "ry");
                    RectF r = new RectF(x, y, x + attr(parser, "width"), y + attr(parser, "height"));
                    // With one radius given it is used for both axes, e.g. rx=4 alone gives 4×4
                    // corners; with neither, a plain rect is used.
                    if (rx > 0 || ry > 0) {
                        e.setRoundRect(r, rx > 0 ? rx : ry, ry > 0 ? ry : rx);
                    } else {
                        e.setRect(r.left, r.top, r.right, r.bottom);
                    }
                } else if ("circle".equals(tag)) {
                    e.setCircle(attr(parser, "cx"), attr(parser, "cy"), attr(parser, "r"));
                } else if ("ellipse".equals(tag)) {
                    float cx = attr(parser, "cx"), cy = attr(parser, "cy"), rx = attr(parser, "rx"), ry = attr(parser, "ry");
                    e.setOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry));
                } else if ("line".equals(tag)) {
                    float x1 = attr(parser, "x1"), y1 = attr(parser, "y1"), x2 = attr(parser, "x2"), y2 = attr(parser, "y2");
                    path.moveTo(x1, y1);
                    path.lineTo(x2, y2);
                    e.setPath(path);
                    if (road) roads.addRoad(x1, y1, x2, y2, true);
                } else if ("polyline".equals(tag) || "polygon".equals(tag)) {
                    float[] p = numbers(parser.getAttributeValue(null, "points"));
                    // Walks the coordinate pairs and ignores a trailing odd number. Every pair
                    // after the first adds the segment from the previous pair, so "0,0 10,0 10,10"
                    // adds two road segments and a polygon's closing edge is not added.
                    for (int i = 0; i + 1 < p.length; i += 2) {
                        if (i == 0) path.moveTo(p[i], p[i + 1]);
                        else path.lineTo(p[i], p[i + 1]);
                        if (road && i >= 2) roads.addRoad(p[i - 2], p[i - 1], p[i], p[i + 1], true);
                    }
                    if ("polygon".equals(tag)) path.close();
                    e.setPath(path);
                } else if ("path".equals(tag)) {
                    e.setPath(parsePath(parser.getAttributeValue(null, "d")));
                } else {
                    // Any other tag draws nothing and produces no element.
                    continue;
                }
                String fill = style(parser, "fill");
                String stroke = style(parser, "stroke");
                // A missing or unparseable fill becomes black, SVG's default fill, and that colour
                // is also stored on the element.
                int fillColor = color(fill, Color.BLACK);
                // line and polyline are never filled, and fill "none" skips filling. Every other
                // shape is filled, even without a fill attribute.
                if (!"none".equals(fill) && !"line".equals(tag) && !"polyline".equals(tag)) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fillColor);
                    canvas.drawPath(e.getPath(), paint);
                }
                // The stroke is drawn only when given and not "none". It is drawn after the fill
                // so it lies on top, with a default width of 1.
                if (stroke != null && !"none".equals(stroke)) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(number(style(parser, "stroke-width"), 1));
                    paint.setColor(color(stroke, Color.BLACK));
                    canvas.drawPath(e.getPath(), paint);
                }
                // Only shapes with an id become elements. Their group is the innermost g id, which
                // may be inherited or "".
                String id = parser.getAttributeValue(null, "id");
                if (id != null) {
                    e.setId(id);
                    e.setLabel(parser.getAttributeValue(null, "label"));
                    e.setCategory(parser.getAttributeValue(null, "category"));
                    e.setGroup(groups.isEmpty() ? null : groups.getFirst());
                    e.setColor(fillColor);
                    String type = parser.getAttributeValue(null, "class");
                    Poi2.PoiType style = Poi2.PoiType.none;
                    // An unknown class name falls back to PoiType.none instead of failing the
                    // parse.
                    try {
                        if (type != null) style = Poi2.PoiType.valueOf(type);
                    } catch (IllegalArgumentException ex) {
                        style = Poi2.PoiType.none;
                    }
                    e.setStyle(style);
                    elements.add(e);
                }
            }
            if (canvas == null) {
                throw new SvgException("no svg element");
            }
            picture.endRecording();
            SvgLayer layer = new SvgLayer(picture, bounds);
            layer.addElements(elements);
            layer.owner = roads;
            return layer;
        } catch (SvgException e) {
            throw e;
        } catch (Exception e) {
            throw new SvgException(e);
        }
    }

    private static float attr(XmlPullParser parser, String name) {
        return number(parser.getAttributeValue(null, name), 0);
    }

    /** An attribute, or the same property inside the style attribute. */
    private static String style(XmlPullParser parser, String name) {
        // A declaration inside style wins over the plain attribute, e.g. style="fill: red" with
        // fill="blue" gives "red".
        String css = parser.getAttributeValue(null, "style");
        if (css != null) {
            for (String decl : css.split(";")) {
                int colon = decl.indexOf(':');
                // colon > 0 skips declarations with an empty name, and the name is compared after
                // trimming.
                if (colon > 0 && decl.substring(0, colon).trim().equals(name)) {
                    return decl.substring(colon + 1).trim();
                }
            }
        }
        return parser.getAttributeValue(null, name);
    }

    private static int color(String value, int def) {
        if (value == null || "none".equals(value)) {
            return def;
        }
        // Expands short hex such as "#0f8" to "#00ff88", because Color.parseColor accepts only the
        // long forms and names.
        if (value.length() == 4 && value.charAt(0) == '#') {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    private static float number(String value, float def) {
        if (value == null) {
            return def;
        }
        Matcher m = NUMBER.matcher(value);
        // Uses only the first token, so "12px" gives 12; null or a string with no token gives def.
        return m.find() ? Float.parseFloat(m.group()) : def;
    }

    /**
     * Returns every token in order; null or an empty string gives an empty array.
     */
    private static float[] numbers(String value) {
        ArrayList<Float> list = new ArrayList<Float>();
        Matcher m = NUMBER.matcher(value == null ? "" : value);
        while (m.find()) {
            list.add(Float.parseFloat(m.group()));
        }
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /** Path data with the commands M, L, H, V, C, S, Q, T and Z, absolute and relative. */
    static Path parsePath(String d) {
        Path path = new Path();
        ArrayList<String> tokens = new ArrayList<String>();
        Matcher m = NUMBER.matcher(d == null ? "" : d);
        while (m.find()) {
            tokens.add(m.group());
        }
        // Tracks the current point, the subpath start used by Z, and the last control point that S
        // and T reflect.
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            // A letter switches the command. Otherwise the previous command repeats with the next
            // numbers, as SVG allows.
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    // Z closes the subpath and moves the current point back to the subpath start,
                    // so later relative commands start there.
                    path.close();
                    x = startX;
                    y = startY;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative commands add the current point, e.g. at (10,10) "l 5 0" draws a line to
            // (15,10).
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // Following pairs after a moveto are taken as lineto, so "M0 0 10 0" draws a
                    // line to (10,0).
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + f(tokens, i++), y1 = oy + f(tokens, i++);
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    // continue skips the reset at the bottom, so this second control point stays
                    // for a following S.
                    continue;
                }
                case 'S': {
                    // S reflects the previous control point through the current point. For
                    // example, current (10,0) with previous control (8,2) gives a first control of
                    // (12,-2).
                    float x1 = 2 * x - ctrlX, y1 = 2 * y - ctrlY;
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    continue;
                }
                case 'Q':
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    continue;
                case 'T':
                    // T reflects the previous quadratic control point in the same way, and the
                    // reflection is kept for a following T.
                    ctrlX = 2 * x - ctrlX;
                    ctrlY = 2 * y - ctrlY;
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    continue;
                default:
                    // Unsupported commands such as A draw nothing; their numbers are skipped one
                    // per pass until the next letter.
                    i++;
                    break;
            }
            // After any non-curve command the control point falls back to the current point, so an
            // S or T following a line uses the current point as its first control.
            ctrlX = x;
            ctrlY = y;
        }
        return path;
    }

    private static float f(ArrayList<String> tokens, int i) {
        // Missing numbers read as 0, so cut-off path data draws toward 0 instead of throwing.
        return i < tokens.size() ? Float.parseFloat(tokens.get(i)) : 0;
    }
}
