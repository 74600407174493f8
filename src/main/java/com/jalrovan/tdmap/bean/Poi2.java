/*
 * Point of interest on a floor, built mainly by MapDataParser.parsePoi. Its position comes from an
 * "x,y" location string, falling back to the centre of its bounds. Its floor id comes from its own
 * field, falling back to the owning Floor. Its display name falls back to a fixed bilingual label
 * chosen by its type. getPosX and getPosY override Landmark's accessors and go through
 * getNavPoint, so they reflect the current location or bounds on each call.
 */
package com.jalrovan.tdmap.bean;

import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import com.jalrovan.tdmap.bean.landmark.Landmark;
import com.jalrovan.tdmap.cache.StringUtils;

public class Poi2 extends Landmark {

    private static final String TAG = Landmark.class.getSimpleName();
    /**
     * 所在楼层
     */
    private Floor floor;
    /**
     * id
     */
    private String id;
    /**
     * 业务id
     */
    private String bizId;
    /**
     * floor的id
     */
    private String floorId2;
    /**
     * mapArea的id
     */
    private String mapAreaId;
    /**
     * 位置
     */
    private String location;
    /**
     * name
     */
    private String name = "";

    /**
     * poi的类型
     */
    private PoiType type = PoiType.none;
    /**
     * 路径
     */
    private Path outline;
    /**
     * 边界
     */
    private RectF bounds;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * poi的类型
     */
    public enum PoiType {
        none,
        stair, // 楼梯
        elevator, // 电梯
        escalator, // 扶梯
        toilet, // toilet
        merchant, // 商店
        parking,
        service, // 服务台
        cashier, // 收银台
        gym, // 健身房
        infirmary, // infirmary
        cafebar,
        EEnd
    }

    public Poi2() {
    }

    public Poi2(Landmark landmark) {
        super(landmark);
    }

    public Poi2(String floorId2, float x, float y) {
        this.floorId2 = floorId2;
        // Locale.US keeps '.' as the decimal mark, so (1.5f, 2f) becomes "1.500000,2.000000" and
        // splits into two numbers in getNavPoint; a comma-decimal locale would yield four parts
        // instead.
        location = String.format(Locale.US, "%f,%f", x, y);
    }

    @Override
    public float getPosX() {
        // The value is recomputed from getNavPoint on every call; if that returns null because the
        // location cannot be parsed, this throws NullPointerException.
        return getNavPoint().xCoord;
    }

    @Override
    public float getPosY() {
        return getNavPoint().yCoord;
    }

    @Override
    public String toString() {
        return "Poi{" +
                "mFloor=" + floor +
                ", mId='" + id + '\'' +
                ", mFloorId='" + floorId2 + '\'' +
                ", mMapAreaId='" + mapAreaId + '\'' +
                ", mArea='" + location + '\'' +
                ", mName='" + name + '\'' +
                ", mPoiType=" + type +
                ", mPath=" + outline +
                ", mBounds=" + bounds +
                '}';
    }

    @Override
    public String getFloorId() {
        // When StringUtils.isEmpty(floorId2) holds, the id comes from the owning Floor, which must
        // then have been set through setFloor.
        return StringUtils.isEmpty(floorId2) ? floor.getFloorId() : floorId2;
    }

    @Override
    public void setFloorId(String floorId) {
        this.floorId2 = floorId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 得到Poi的位置
     */
    public TDPointF getNavPoint() {
        // Returns a new point on each call, so changing it does not move the POI. With an empty
        // location the bounds centre is used, which needs setBounds first. Otherwise the first two
        // comma-separated parts are parsed, so "12.5,40" gives (12.5, 40). A non-numeric part or a
        // string with no comma is logged and yields null.
        TDPointF xyz = null;
        if (StringUtils.isEmpty(location)) {
            xyz = new TDPointF(bounds.centerX(), bounds.centerY());
        } else {
            try {
                String[] split = location.split(",");
                float x = Float.parseFloat(split[0]);
                float y = Float.parseFloat(split[1]);
                xyz = new TDPointF(x, y);
            } catch (Exception e) {
                Log.e("Poi", "getNavPoint--->" + e.toString());
            }
        }
        return xyz;
    }

    /**
     * 设置楼层
     */
    public void setFloor(Floor floor) {
        this.floor = floor;
    }

    /**
     * 获取编号
     */
    public String getId() {
        return id;
    }

    /**
     * 设置编号
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取mapAreaId
     */
    public String getMapAreaId() {
        return mapAreaId;
    }

    /**
     * 设置mapAreaId
     */
    public void setMapAreaId(String mapAreaId) {
        this.mapAreaId = mapAreaId;
    }

    /**
     * 获取名称
     */
    public String getDisplayName() {
        // The fallback label is written into name, so it is chosen once and a later setType does
        // not change it. TextUtils.isEmpty treats null as empty, so setName(null) also triggers
        // the fallback. The types none and EEnd leave the name empty.
        if (TextUtils.isEmpty(name)) {
            if (type == PoiType.stair) {
                // 上下楼梯
                name = "上下楼梯 Stair";
            } else if (type == PoiType.elevator) {
                // 箱式电梯
                name = "箱式电梯 Elevator";
            } else if (type == PoiType.escalator) {
                // 自动扶梯
                name = "自动扶梯 Escalator";
            } else if (type == PoiType.toilet) {
                // 洗手间
                name = "洗手间 Washroom";
            } else if (type == PoiType.merchant) {
                // 店铺
                name = "店铺";
            } else if (type == PoiType.parking) {
                // 停车位
                name = "停车位 Parking";
            } else if (type == PoiType.service) {
                // 服务台
                name = "服务台 Service";
            } else if (type == PoiType.cashier) {
                // 收银台
                name = "收银台 Cashier";
            } else if (type == PoiType.gym) {
                // 健身房
                name = "健身房 Gym";
            } else if (type == PoiType.infirmary) {
                // 医务室
                name = "医务室 Infirmary";
            } else if (type == PoiType.cafebar) {
                // 咖啡吧
                name = "咖啡吧 CafeBar";
            }
        }
        return name;
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取类别枚举
     */
    public PoiType getType() {
        return type;
    }

    /**
     * 设置类别枚举
     */
    public void setType(PoiType type) {
        this.type = type;
    }

    /**
     * 设置轮廓路径
     */
    public void setOutline(Path outline) {
        this.outline = outline;
    }

    /**
     * 获取边界矩形
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * 设置边界矩形
     */
    public void setBounds(RectF bounds) {
        // The centre of these bounds is the position getNavPoint uses when no location string is
        // set.
        this.bounds = bounds;
    }
}
