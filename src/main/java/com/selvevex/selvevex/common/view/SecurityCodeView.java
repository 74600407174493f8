/*
 * An entry field for a short code, shown as eight character cells fed from a separate EditText.
 * The typing EditText gets a text watcher and a key listener, each given this view. Backspace goes
 * through deleteLastChar, which edits the shared codeBuffer, cursorPosition and editContent,
 * clears the emptied cell and tells the listener. setMaxLength switches between seven and eight
 * visible cells.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevex.selvevex.R;

/**
 * 验证码输入框
 */

public class SecurityCodeView extends RelativeLayout {
    StringBuffer codeBuffer = new StringBuffer();
    TextView[] codeViews;
    String editContent;
    EditText inputEditText;
    InputCompleteListener inputCompleteListener;
    /**
     * Starts equal to the default maxLength of 7.
     */
    int cursorPosition = 7;
    public int maxLength = 7;
    private View lastEmptyView;


    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_security_code, this);


        // One cell per possible character; the eighth is shown only when maxLength is not 7.
        codeViews = new TextView[8];
        inputEditText = (EditText) findViewById(R.id.et);
        codeViews[0] = (EditText) findViewById(R.id.item_code_iv1);
        codeViews[1] = (EditText) findViewById(R.id.item_code_iv2);
        codeViews[2] = (EditText) findViewById(R.id.item_code_iv3);
        codeViews[3] = (EditText) findViewById(R.id.item_code_iv4);
        codeViews[4] = (EditText) findViewById(R.id.item_code_iv5);
        codeViews[5] = (EditText) findViewById(R.id.item_code_iv6);
        codeViews[6] = (EditText) findViewById(R.id.item_code_iv7);
        codeViews[7] = (EditText) findViewById(R.id.item_code_iv8);
        lastEmptyView = findViewById(R.id.last_empty);
        // Cursors are hidden on the typing field and the first cell.
        inputEditText.setCursorVisible(false);
        codeViews[0].setCursorVisible(false);
        initListeners();

    }

    private void initListeners() {
        inputEditText.addTextChangedListener(new SecurityCodeTextWatcher(this));
        inputEditText.setOnKeyListener(new SecurityCodeKeyListener(this));
    }

    /**
     * Only the exact value 7 hides the eighth cell and its trailing spacer; any other value shows
     * both. The buffer and cursorPosition are left as they are.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength == 7) {
            lastEmptyView.setVisibility(GONE);
            codeViews[7].setVisibility(GONE);
        } else {
            lastEmptyView.setVisibility(VISIBLE);
            codeViews[7].setVisibility(VISIBLE);
        }
    }

    /**
     * 退格
     */
    public boolean deleteLastChar() {
        boolean isEmpty = false;
        // At position 0 nothing is deleted. The cursor wraps back to maxLength and true is
        // returned to report the empty state.
        if (cursorPosition == 0) {
            cursorPosition = maxLength;
            isEmpty = true;
        } else {
            if (codeBuffer.length() > 0) {
                // Removes the character just before the cursor. For example, with "123" and
                // cursorPosition 3, delete(2, 3) leaves "12" and the cursor moves to 2.
                codeBuffer.delete(cursorPosition - 1, cursorPosition);
                cursorPosition--;
                editContent = codeBuffer.toString();
                // After the delete, the buffer length equals the index of the cell that held the
                // removed character (2 in the example), so that cell is cleared and reset to its
                // normal background.
                codeViews[codeBuffer.length()].setText("");
                codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.verification_edit_bg_normal);
                if (inputCompleteListener != null) {
                    inputCompleteListener.onChanged(true);
                }
            }
        }
        // False covers both a real deletion and an empty buffer with a nonzero cursor.
        return isEmpty;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Callback for code-entry events; deleteLastChar calls onChanged(true) after each character it
     * removes.
     */
    public interface InputCompleteListener {

        void onComplete(String content);

        void onChanged(boolean needFresh);
    }

    /**
     * Stays null until editContent is first assigned.
     */
    public String getEditContent() {
        return editContent;
    }
}
