/*
 * A quantity stepper: it inflates sample_quantity_view into itself, binds edittext through
 * ButterKnife and limits typing with DecimalInputFilter. The add and remove buttons change
 * quantity in steps of 0.5 and write it back as text. Text typed into edittext is not read back
 * into quantity.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuantityView extends RelativeLayout {
    private float quantity = 0.5f;
    @BindView(R.id.edittext) EditText edittext;

    public QuantityView(Context context) {
        super(context);
        initView(null, 0,context);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0,context);
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle,context);
    }

    public EditText getEdittext() {
        return edittext;
    }

    public void setEdittext(EditText edittext) {
        this.edittext = edittext;
    }

    private void initView(AttributeSet attrs, int defStyle,Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.sample_quantity_view, this, true);
        ButterKnife.bind(this);
        edittext.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2)});
    }

    @OnClick({R.id.remove, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                quantity += 0.5;
                edittext.setText(quantity + "");
                break;
            case R.id.remove:
                // Remove stops at 0.5: from 0.5 the check 0.0 > 0 fails and nothing changes, while
                // 1.0 would become 0.5 and show "0.5".
                if (quantity - 0.5 > 0) {
                    quantity -= 0.5;
                    edittext.setText(quantity + "");
                }
                break;
        }
    }

    public class DecimalInputFilter implements InputFilter {
        Pattern pattern;
        public DecimalInputFilter(int digits, int precision) {
            // With digits 5 and precision 2, this allows up to 5 digits optionally followed by a
            // dot and at most 2 digits, an empty string, or a lone dot.
            pattern = Pattern.compile("[0-9]{0," + digits + "}+((\\.[0-9]{0," + precision + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match is tested on the text that this edit would produce. If that text fails
            // the pattern, the inserted text is replaced by "", while null keeps the edit
            // unchanged.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            Matcher matcher = pattern.matcher(result);
            if (!matcher.matches())
                return "";
            return null;
        }
    }
}
