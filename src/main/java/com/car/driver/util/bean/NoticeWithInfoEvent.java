/*
 * Carries an event made of a tag plus whichever of these the chosen constructor fills: text, an
 * int or string position, an id, an input menu or a dialog. Each constructor sets the tag and only
 * its own subset of fields. The rest keep null or 0, so a receiver must tell from the tag which
 * getters hold values.
 */
package com.car.driver.util.bean;

import android.app.Dialog;

import com.hyphenate.easeui.widget.EasePublicInputMenu;
import com.hyphenate.easeui.widget.EaseZoneInputMenu;

/**
 * 含有String类的通知
 */

public class NoticeWithInfoEvent extends BaseResponse {
    private String tag;
    private String info;
    /**
     * Numeric position, filled by the (tag, info, int) and (tag, int) constructors; it stays 0
     * when the four-argument constructor passes the position as text into positionStr.
     */
    private int position;
    private String id;
    private String positionStr;
    private EasePublicInputMenu mEasePublicInputMenu;
    private Dialog mDialog;
    private EaseZoneInputMenu mEaseZoneInputMenu;

    public NoticeWithInfoEvent(String tag, String info) {
        this.setTag(tag);
        this.setInfo(info);
    }

    public NoticeWithInfoEvent(String tag, String info, String id) {
        this.setTag(tag);
        this.setInfo(info);
        this.id = id;
    }

    /**
     * Unlike the three-argument String form, the third argument here is the position as text and
     * the fourth is the id, so argument order decides which field gets which value.
     */
    public NoticeWithInfoEvent(String tag, String info, String pos,String id) {
        this.setTag(tag);
        this.setInfo(info);
        this.id = id;
        this.positionStr=pos;
    }

    public NoticeWithInfoEvent(String tag, String info, int pos) {
        this.setTag(tag);
        this.setInfo(info);
        this.position = pos;
    }
    /**
     * Leaves info, id and both positions unset and carries the public input menu together with a
     * dialog.
     */
    public NoticeWithInfoEvent(String tag, EasePublicInputMenu mEasePublicInputMenu,Dialog dialog) {
        this.setTag(tag);
        this.mEasePublicInputMenu = mEasePublicInputMenu;
        mDialog = dialog;

    }
    /**
     * Only the tag and the zone input menu are set; getInfo returns null for events built this
     * way.
     */
    public NoticeWithInfoEvent(String tag, EaseZoneInputMenu mEaseZoneInputMenu) {
        this.setTag(tag);
        this.mEaseZoneInputMenu = mEaseZoneInputMenu;

    }

    public EaseZoneInputMenu getmEaseZoneInputMenu() {
        return mEaseZoneInputMenu;
    }

    public void setmEaseZoneInputMenu(EaseZoneInputMenu mEaseZoneInputMenu) {
        this.mEaseZoneInputMenu = mEaseZoneInputMenu;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public Dialog getmDialog() {
        return mDialog;
    }

    public void setmDialog(Dialog mDialog) {
        this.mDialog = mDialog;
    }
    public EasePublicInputMenu getmEasePublicInputMenu() {
        return mEasePublicInputMenu;
    }

    public void setmEasePublicInputMenu(EasePublicInputMenu mEasePublicInputMenu) {
        this.mEasePublicInputMenu = mEasePublicInputMenu;
    }

    /**
     * Same effect as the (tag, info, int) form, except that info stays null.
     */
    public NoticeWithInfoEvent(String tag, int pos) {
        this.setTag(tag);
        this.setposition(pos);
    }

    public int getposition() {
        return position;
    }

    public void setposition(int position) {
        this.position = position;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
