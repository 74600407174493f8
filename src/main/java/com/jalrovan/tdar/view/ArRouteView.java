/*
 * Shows a centred arrow image; setImageId reloads the resource only when the id differs from the
 * last one set, which starts at 0.
 */
package com.jalrovan.tdar.view;

import android.widget.ImageView;

import com.jalrovan.tdar.ArView;

/**
 * AR 路线指示: 显示当前朝向对应的箭头图片
 */
public class ArRouteView extends ImageView {
    private int imageId;

    public ArRouteView(ArView arView) {
        super(arView.getContext());
        setScaleType(ScaleType.CENTER);
    }

    public void setImageId(int imageId) {
        if (this.imageId != imageId) {
            this.imageId = imageId;
            setImageResource(imageId);
        }
    }
}
