/*
 * Wraps one page of system messages: a list of SystemMessageBean entries plus the total page
 * count.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class SystemMessageResponse extends BaseResponse {

    /**
     * msgs : [{"content":"<p>2<\u2014p>","create_time":"2017-10-11 16:14:23","msg_id":"im2017101116142349933"}]
     * all_pages : 1
     */

    private String all_pages;
    private List<SystemMessageBean> msgs;

    public List<SystemMessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<SystemMessageBean> msgs) {
        this.msgs = msgs;
    }

    /**
     * all_pages is a String, as in the sample's 1, so paging code must parse it before comparing
     * it with a page index.
     */
    public String getAll_pages() {
        return all_pages;
    }

    public void setAll_pages(String all_pages) {
        this.all_pages = all_pages;
    }


}
