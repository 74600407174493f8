/*
 * Booking states, each holding a display label; instanceOf turns a label back into its constant.
 */
package com.selvevex.selvevex.datatransfer.domain;

public enum BookStatusEnum {

    /**
     * 未入场
     */
    NO_ENTER("未入场"),
    /**
     * 已入场
     */
    CAR_IN("已入场"),
    /**
     * 已取消
     */
    CANCEL("已取消"),
    /**
     * 已完成
     */
    FINISHED("已完成");

    private String name;

    BookStatusEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches on the label, not on name(); null or any unknown text, including a constant name
     * such as "FINISHED", falls back to CANCEL.
     */
    public static BookStatusEnum instanceOf(String name) {
        for (BookStatusEnum bookStatusEnum : BookStatusEnum.values()) {
            if (bookStatusEnum.getName().equals(name)) {
                return bookStatusEnum;
            }
        }
        return BookStatusEnum.CANCEL;
    }
}
