/*
 * ButterKnife binding for AddCarSpaceActivity. The constructor looks up the form's text and image
 * views in the inflated layout and assigns them to the activity's fields. It also attaches a
 * separate click listener object to each of the seven clickable rows and buttons, and keeps each
 * of those views so they can be detached later. unbind reverses all of this. Construction must
 * come after the layout is inflated, and unbind may be called only once.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class AddCarSpaceActivity_ViewBinding implements Unbinder
{
	/**
	 * Stays non-null from construction until unbind. unbind uses it to detect a second call.
	 */
	private AddCarSpaceActivity target;

	/**
	 * These references are kept only so unbind can remove their click listeners.
	 */
	private View parkNameRlView;
	private View floorRlView;
	private View identifyRlView;
	private View carSpacePhotoRlView;
	private View propertyRightRlView;
	private View saveView;
	private View areaRlView;

	@UiThread
	public AddCarSpaceActivity_ViewBinding(final AddCarSpaceActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is missing from the layout or the view has a
		// different type. The string argument names the field in that error.
		target.park_name_tv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'park_name_tv'", TextView.class);
		target.floor_tv = Utils.findRequiredViewAsType(source, R.id.floor_tv, "field 'floor_tv'", TextView.class);
		target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
		target.car_space_et = Utils.findRequiredViewAsType(source, R.id.car_space_et, "field 'car_space_et'", EditText.class);
		target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
		target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
		target.identify_iv = Utils.findRequiredViewAsType(source, R.id.identify_iv, "field 'identify_iv'", ImageView.class);
		target.car_space_photo_iv = Utils.findRequiredViewAsType(source, R.id.car_space_photo_iv, "field 'car_space_photo_iv'", ImageView.class);
		target.property_right_iv = Utils.findRequiredViewAsType(source, R.id.property_right_iv, "field 'property_right_iv'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.park_name_rl, "method 'onClick'");
		parkNameRlView = view;
		// Each listener is given both this binding and the target activity.
		view.setOnClickListener(new ParkNameClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.floor_rl, "method 'onClick'");
		floorRlView = view;
		view.setOnClickListener(new FloorClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.identify_rl, "method 'onClick'");
		identifyRlView = view;
		view.setOnClickListener(new IdentifyClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.car_space_photo_rl, "method 'onClick'");
		carSpacePhotoRlView = view;
		view.setOnClickListener(new CarSpacePhotoClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.property_right_rl, "method 'onClick'");
		propertyRightRlView = view;
		view.setOnClickListener(new PropertyRightClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
		saveView = view;
		view.setOnClickListener(new SaveClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.area_rl, "method 'onClick'");
		areaRlView = view;
		view.setOnClickListener(new AreaClickListener(this,target));
	}

	@Override
	@CallSuper
	public void unbind()
	{
		AddCarSpaceActivity target = this.target;
		// A second unbind fails fast instead of clearing already-null references.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the view fields and then the click listeners leaves no link between the views
		// and the activity.
		target.park_name_tv = null;
		target.floor_tv = null;
		target.area_tv = null;
		target.car_space_et = null;
		target.name_et = null;
		target.phone_et = null;
		target.identify_iv = null;
		target.car_space_photo_iv = null;
		target.property_right_iv = null;

		parkNameRlView.setOnClickListener(null);
		parkNameRlView = null;
		floorRlView.setOnClickListener(null);
		floorRlView = null;
		identifyRlView.setOnClickListener(null);
		identifyRlView = null;
		carSpacePhotoRlView.setOnClickListener(null);
		carSpacePhotoRlView = null;
		propertyRightRlView.setOnClickListener(null);
		propertyRightRlView = null;
		saveView.setOnClickListener(null);
		saveView = null;
		areaRlView.setOnClickListener(null);
		areaRlView = null;
	}
}
