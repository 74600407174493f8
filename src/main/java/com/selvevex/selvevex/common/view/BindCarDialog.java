/*
 * A dialog with a custom style that inflates a fixed layout holding a title, an edit field and an
 * image button. It offers a chainable title setter and a click hook for the button.
 */
package com.selvevex.selvevex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvevex.selvevex.R;

public class BindCarDialog extends Dialog {
    
    private TextView titleView;

    private EditText editText;

    private ImageButton imageButton;

    Context context;

    public BindCarDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;

        // Views are inflated in the constructor, so setTitleText and setImageButtonListener can be
        // called before show().
        initViews();
    }

    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bindcar, null);
        titleView = (TextView) view.findViewById(R.id.title);
        editText = (EditText) view.findViewById(R.id.edittext);
        imageButton = (ImageButton) view.findViewById(R.id.img_bnt_id);
        // The inflated view becomes the whole dialog content, so the R.style.CustomDialog style
        // governs the window around it.
        super.setContentView(view);

    }

    public BindCarDialog setTitleText(String title) {
        titleView.setText(title);
        // Returns this so calls can be chained after the constructor.
        return this;
    }

    public void setImageButtonListener(View.OnClickListener listener){
        this.imageButton.setOnClickListener(listener);
    }



}
