package com.jalrovan.tdar.view;

import android.opengl.GLSurfaceView;

import com.jalrovan.tdar.ArView;

/**
 * AR 背景层: 以 LightingRenderer 绘制的 GL 画面
 */
public class ArSurfaceView extends GLSurfaceView {
    public ArSurfaceView(ArView arView) {
        super(arView.getContext());
        setEGLContextClientVersion(2);
        setRenderer(new LightingRenderer());
    }
}
