/*
 * One post with its author: creation time, id, text and image strings, String counts of comments,
 * browses and attitudes, the my_attitude and my_browse values, and lists of CommentsBean and
 * AttitudesBean. It has plain getters and setters only. The counts are not tied to the list sizes,
 * so a count may differ from comments.size() or attitudes.size().
 */
package com.car.driver.util.bean.main;

import java.util.List;

public class ViewsBean {

    private String created_at;
    private String info_id;
    /**
     * The counts are Strings, so they need parsing before any arithmetic, such as adding one after
     * a new comment.
     */
    private String comments_count;
    private String browse_count;
    private String attitudes_count;
    /**
     * Resolves to a UserInfoBean type of this package, not the class nested in
     * StudentInfoResponse, which would need qualifying or importing.
     */
    private UserInfoBean user_info;
    private String my_attitude;
    private String my_browse;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public String getMy_attitude() {
        return my_attitude;
    }

    public void setMy_attitude(String my_attitude) {
        this.my_attitude = my_attitude;
    }

    public String getMy_browse() {
        return my_browse;
    }

    public void setMy_browse(String my_browse) {
        this.my_browse = my_browse;
    }

    /**
     * Declared after some accessors; where a field sits in the class has no effect on behaviour.
     */
    private String text;
    private List<String> imgs;
    /**
     * Null until set. getComments returns this list itself, so appending through it changes the
     * bean while comments_count stays as it was.
     */
    private List<CommentsBean> comments;
    private List<AttitudesBean> attitudes;

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public String getAttitudes_count() {
        return attitudes_count;
    }

    public void setAttitudes_count(String attitudes_count) {
        this.attitudes_count = attitudes_count;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<AttitudesBean> getAttitudes() {
        return attitudes;
    }

    public void setAttitudes(List<AttitudesBean> attitudes) {
        this.attitudes = attitudes;
    }

}
