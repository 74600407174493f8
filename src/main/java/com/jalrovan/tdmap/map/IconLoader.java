/*
 * Parses one icon through the map view on its own thread, then signals the view's handler: message
 * 1 with a load error set on a null result, otherwise message 2.
 */
package com.jalrovan.tdmap.map;

import com.jalrovan.tdmap.map.callback.MapLoadListener;
import com.jalrovan.tdmap.svg.SvgLayer;

class IconLoader extends Thread
{

	final MapView mapView;
	final String iconName;

	IconLoader(MapView mapView, String iconName)
	{
		super();
		this.mapView = mapView;
		this.iconName = iconName;
	}
	
	public void run() {
		SvgLayer tem=this.mapView.parseSvg(iconName);
		if(tem == null){
			mapView.loadError =MapLoadListener.LoadError.ELoadCommenIconErr;
			mapView.handler.sendEmptyMessage(1);
		}else
		{
			mapView.commenIconsLoaded = true;
			mapView.handler.sendEmptyMessage(2);			
		}
		
	}
}
