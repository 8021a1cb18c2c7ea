/*
 * Collects the fields of one entry of a column's data array, set one at a time by the parser. It
 * has setters only, no getters and no logic: each setter stores its argument as given. Text fields
 * start null, the is_subscribe flag starts false, and the two IndexPicBean lists plus the single
 * IndexPicBean are held by reference.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.IndexPicBean;
import java.util.ArrayList;

/**
 * The first entry of a column's "data" array (MixMedia26JsonParseUtils.parseColumnDetail).
 */
public class MixMedia26ColumnDetailBean {
    private String id;
    private String site_id;
    private String title;
    private String brief;
    private String module_id;
    private String content_id;
    private String outlink;
    private String publish_time;
    private String source;
    private String subTitle;
    private String content_fromid;
    private String column_name;
    private String column_id;
    private String bundle_id;
    private String author;
    private String comment_num;
    /**
     * click_num and virtual_click_num are separate fields; neither setter adds to or copies into
     * the other.
     */
    private String click_num;
    private String virtual_click_num;
    private String keywords;
    private String create_user;
    /**
     * Text, not a boolean like is_subscribe; any string the parser passes is kept.
     */
    private String is_have_content_video;
    /**
     * praise_count and praise_num are separate; setting one leaves the other null.
     */
    private String praise_count;
    private String praise_num;
    private String is_top;
    private String content_url;
    private String avatar;
    private String tag;
    /**
     * Colour kept as text; nothing here parses it into a colour value, so a malformed value is
     * stored as is.
     */
    private String tagColor;
    private String imgUrl;
    private String video;
    private String subscribe_siteId;
    private String subscribeNickName;
    private String subscribeAvatar;
    /**
     * Both lists start null; a null argument stays null rather than becoming an empty list.
     */
    private ArrayList<IndexPicBean> indexPicsBean;
    private ArrayList<IndexPicBean> childDataBeans;
    private IndexPicBean indexpicBean;
    /**
     * Primitive flag: false until setIs_subscribe runs, so "never set" and "not subscribed" look
     * the same.
     */
    private boolean is_subscribe;

    public void setId(String id) {
        this.id = id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setVirtual_click_num(String virtual_click_num) {
        this.virtual_click_num = virtual_click_num;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setSubscribe_siteId(String subscribe_siteId) {
        this.subscribe_siteId = subscribe_siteId;
    }

    public void setSubscribeNickName(String subscribeNickName) {
        this.subscribeNickName = subscribeNickName;
    }

    public void setSubscribeAvatar(String subscribeAvatar) {
        this.subscribeAvatar = subscribeAvatar;
    }

    /**
     * Stores the caller's list itself, not a copy, so items added to it afterwards also appear
     * here.
     */
    public void setIndexPicsBean(ArrayList<IndexPicBean> indexPicsBean) {
        this.indexPicsBean = indexPicsBean;
    }

    public void setChildDataBeans(ArrayList<IndexPicBean> childDataBeans) {
        this.childDataBeans = childDataBeans;
    }

    /**
     * Single image bean held next to the indexPicsBean list; setting it does not touch the list.
     */
    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
