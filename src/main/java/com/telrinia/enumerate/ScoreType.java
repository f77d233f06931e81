package com.telrinia.enumerate;

/**
 * Which points records to list, sent as type; the name is the screen title.
 */
public enum ScoreType {
    ALL("0", "积分明细"),
    INCOME("1", "积分收入"),
    EXPEND("2", "积分支出");

    private final String value;
    private final String name;

    ScoreType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
