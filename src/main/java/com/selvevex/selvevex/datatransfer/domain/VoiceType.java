/*
 * Maps command phrases to constants, each storing its phrase as value, and finds a constant from a
 * phrase by exact match.
 */
package com.selvevex.selvevex.datatransfer.domain;

public enum VoiceType {
    UNDEFINED(""),
    NAV("导航"),
    NAV_INDOOR("停车标记"),
    BOOK_CAR("预定车位"),
    RELEASE_CAR("发布车位"),
    MY_MONEY("我的钱包"),
    MY_CAR("我的车辆"),
    MY_COLLECT("我的收藏"),
    MY_PARK_HISTORY("停车记录"),
    MY_BOOK_HISTORY("预定记录"),
    MY_SPACE_CAR("剩余车位"),
    BOOK_CAR_2("预约车位"),
    BOOK_CAR_3("预定"),
    FIND_CAR_PLATE("寻找车位"),
    PAY("缴费"),
    BOOK_CAR_1("预约");;

    private String value;

    VoiceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value equals the
     * argument exactly. Unmatched text returns UNDEFINED, and so does null, because the constant's
     * value is the receiver of equals.
     */
    public static VoiceType instanceOf(String value) {
        for (VoiceType item : values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return UNDEFINED;
    }
}
