package com.car.driver.util.bean.main;

import java.io.Serializable;

/**
 * 一次考试成绩（随 SubjectBean 序列化）
 */
public class HistoryResultBean implements Serializable {

    private String from_time;
    private String to_time;
    private String score;

    public String getFrom_time() {
        return from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public String getScore() {
        return score;
    }
}
