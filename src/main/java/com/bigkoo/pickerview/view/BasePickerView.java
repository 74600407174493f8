/*
 * Shows a picker popup inside the activity's content frame. The constructor inflates a full-screen
 * container, loads the slide-in and slide-out animations and then calls initEvents, in that order.
 * show adds the container to the activity and plays the in animation. dismiss plays the out
 * animation and hands removal to PickerAnimationListener and DismissRunnable, which detach the
 * container and clear isDismissing. Subclasses extend initViews or initEvents and fetch their own
 * views with findById. The context must be an Activity, because initViews casts it to reach the
 * window.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.util.AnimationResolver;

public abstract class BasePickerView {
    //Context
    private Context context;
    //正在消失，防止重复dismiss
    boolean isDismissing;
    //确定取消按钮
    Button btnSubmit, btnCancel;
    //弹出的动画
    private Animation inAnim;
    //消失的动画
    private Animation outAnim;
    //消失监听
    OnDismissListener onDismissListener;
    //内容的ViewGroup
    protected ViewGroup contentContainer;
    //主视图的ViewGroup
    ViewGroup pickerContainer;
    //装潢PickerView的LayoutParams
    private final FrameLayout.LayoutParams contentLayoutParams;

    //弹出位置，默认Gravity.BOTTOM
    private int gravity;
    //按下时关闭选择器的触摸监听
    private final View.OnTouchListener touchListener;
    //activity层view
    ViewGroup activityContent;
    private FrameLayout outmostContainer;

    public View getConfirmButton() {
        return btnSubmit;
    }

    public void setConfirmButton(Button button) {
        this.btnSubmit = button;
    }

    public View getCancelButton() {
        return btnCancel;
    }

    public void setCancelButton(Button button) {
        this.btnCancel = button;
    }

    public void setCancelText(String cancelText) {
        if (btnCancel != null) btnCancel.setText(cancelText);
    }

    public void setConfirmText(String confirmText) {
        if (btnSubmit != null) btnSubmit.setText(confirmText);
    }

    /**
     * contentLayoutParams and gravity are set before the init calls because initViews and
     * initAnimations read them; a subclass overriding those hooks runs them before its own fields
     * are initialized.
     */
    public BasePickerView(Context context) {
        this.contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.gravity = Gravity.BOTTOM;
        this.touchListener = new TouchDismissListener(this);
        this.context = context;
        initViews();
        initAnimations();
        initEvents();
    }

    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The picker is added to android.R.id.content, the frame holding the activity layout, so
        // it overlays the screen without a separate window.
        activityContent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // attachToRoot is false, so the view is not added here; show attaches it later.
        pickerContainer = (ViewGroup) layoutInflater.inflate(R.layout.layout_basepickerview, activityContent, false);
        pickerContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        outmostContainer = (FrameLayout) pickerContainer.findViewById(R.id.outmost_container);
        outmostContainer.setOnTouchListener(touchListener);

        contentContainer = (ViewGroup) pickerContainer.findViewById(R.id.content_container);
        // Content is pinned to the bottom at full width and its own height, which is the frame the
        // slide animations move.
        contentContainer.setLayoutParams(contentLayoutParams);
    }

    protected void initAnimations() {
        inAnim = createShowAnimation();
        outAnim = createDismissAnimation();
    }

    protected void initEvents() {
    }

    /**
     * 添加视图并播放弹出动画
     */
    private void showPickerView(View pickerView) {
        activityContent.addView(pickerView);
        contentContainer.startAnimation(inAnim);
    }

    public void show() {
        if (!isShowing()) {
            showPickerView(pickerContainer);
        }
    }


    /**
     * 是否显示
     */
    public boolean isShowing() {
        // Decided by looking up outmost_container under the activity content, so it is true only
        // while pickerContainer is attached; calling show twice adds it once.
        return activityContent.findViewById(R.id.outmost_container) != null;
    }


    /**
     * Repeated calls during the exit animation return early; the view is removed only after the
     * animation ends, not here.
     */
    public void dismiss() {
        if (isDismissing) {
            return;
        }

        // A new listener is attached on every dismiss; its end callback schedules the removal.
        outAnim.setAnimationListener(new PickerAnimationListener(this));
        contentContainer.startAnimation(outAnim);
        isDismissing = true;
    }

    public Animation createShowAnimation(){
        // With the default BOTTOM gravity this gives slide_in_bottom, and show=false below gives
        // slide_out_bottom.
        int animId = AnimationResolver.getAnimRes(gravity,  true);
        return AnimationUtils.loadAnimation(context, animId);
    }
    public Animation createDismissAnimation() {
        int animId =AnimationResolver.getAnimRes(gravity,  false);
        return AnimationUtils.loadAnimation(context, animId);
    }
    public View findById(int id){
        return contentContainer.findViewById(id);
    }

}
