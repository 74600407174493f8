package com.dortatec.vehiclekeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dortatec.vehiclekeyboard.model.KeyInfo;
import com.dortatec.vehiclekeyboard.model.KeyType;
import com.dortatec.vehiclekeyboard.model.PlateResult;
import com.dortatec.vehiclekeyboard.model.RecognizeOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 车牌键盘：按输入位置显示一组按键（第 1 位省份简称，第 2 位字母，其后数字和字母），
 * 最后一行带删除键和确定键。按键经 KeyClickListener 报给 KeyboardListener；
 * 每次 update 后在后台线程识别已输入的车牌，识别结果回到主线程报告。
 */
public class KeyboardView extends LinearLayout {
    private static final String[] PROVINCE_ROWS = {"京津晋冀蒙辽吉黑沪苏", "浙皖闽赣鲁豫鄂湘粤桂", "琼渝川贵云藏陕甘青宁", "新"};
    private static final String[] LETTER_ROWS = {"ABCDEFGHJK", "LMNPQRSTUV", "WXYZ"};
    private static final String[] CHAR_ROWS = {"1234567890", "ABCDEFGHJK", "LMNPQRSTUV", "WXYZ"};

    final PlateRecognizer recognizer = new PlateRecognizer();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final KeyPool keyPool = new KeyPool();
    private final View.OnClickListener keyClickListener = new KeyClickListener(this);
    KeyboardListener listener;
    int plateType;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setBackgroundColor(0xffd6d9de);
        executor.execute(new ActivateTask(this));
        update("", 0);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 显示第 index 位（从 0 起）的按键，并识别已输入的车牌 text
     */
    public void update(String text, int index) {
        String[] rows = index == 0 ? PROVINCE_ROWS : (index == 1 ? LETTER_ROWS : CHAR_ROWS);
        keyPool.setRowCount(this, rows.length);
        for (int i = 0; i < rows.length; i++) {
            String chars = rows[i];
            boolean lastRow = i == rows.length - 1;
            KeyRow row = (KeyRow) getChildAt(i);
            keyPool.setKeyCount(row, chars.length() + (lastRow ? 2 : 0), keyClickListener);
            for (int k = 0; k < row.getChildCount(); k++) {
                KeyInfo keyInfo;
                if (k < chars.length()) {
                    keyInfo = new KeyInfo(KeyType.GENERAL, chars.substring(k, k + 1));
                } else if (k == chars.length()) {
                    keyInfo = new KeyInfo(KeyType.DELETE, "");
                } else {
                    keyInfo = new KeyInfo(KeyType.OK, "确定");
                }
                KeyView keyView = (KeyView) row.getChildAt(k);
                keyView.setKeyInfo(keyInfo);
                keyView.setText(keyInfo.value);
                keyView.setPressEffect(true);
            }
        }
        executor().execute(new PlateRecognizeTask(this, index, text, new RecognizeOptions(), System.nanoTime()));
    }

    private ExecutorService executor() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    void notifyResult(PlateResult result) {
        plateType = result.plateType;
    }

    static void dispatchResult(KeyboardView view, PlateResult result) {
        if (view.listener != null) {
            view.listener.onPlateResult(result);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executor().execute(new ResetTask(this));
        executor.shutdown();
    }
}
