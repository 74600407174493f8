/*
 * Binds VoiceActivity's annotated view fields to views found in the source hierarchy and attaches
 * a CloseClickListener to the close view. unbind reverses this: it clears the target reference,
 * nulls each view field and removes the close listener, so a second unbind throws
 * IllegalStateException. The Utils lookups fail when a view is missing or has the wrong type, and
 * each passes a description string for the error message.
 */
package com.selvevex.selvevex.ui.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.skyfishjy.library.RippleBackground;

public class VoiceActivity_ViewBinding implements Unbinder {
    private VoiceActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View closeView;

    @UiThread
    public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
        this.target = target;

        View view;
        target.voiceButton = Utils.findRequiredViewAsType(source, R.id.voice_button, "field 'voiceButton'", ImageView.class);
        target.pressTip = Utils.findRequiredViewAsType(source, R.id.press_tip, "field 'pressTip'", TextView.class);
        target.voiceTip = Utils.findRequiredViewAsType(source, R.id.voice_tip, "field 'voiceTip'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RippleBackground.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
        target.textSwitch = Utils.findRequiredViewAsType(source, R.id.textSwitch, "field 'textSwitch'", TextSwitcher.class);
        target.chatLayout = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout'");
        // The description names the method the click reaches, for use in the missing-view message.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call hits the check above.
        this.target = null;

        target.voiceButton = null;
        target.pressTip = null;
        target.voiceTip = null;
        target.content = null;
        target.right = null;
        target.left = null;
        target.textSwitch = null;
        target.chatLayout = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
