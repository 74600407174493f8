package com.dortatec.vehiclekeyboard.view;

import com.dortatec.vehiclekeyboard.model.PlateResult;
import com.dortatec.vehiclekeyboard.model.RecognizeOptions;

/**
 * 车牌识别器。识别引擎不在本工程内：激活不成功，任何输入都报告为未识别（null）。
 */
class PlateRecognizer {

    void activate() {
    }

    void reset() {
    }

    PlateResult recognize(int plateType, int index, String text, RecognizeOptions options) {
        return null;
    }
}
