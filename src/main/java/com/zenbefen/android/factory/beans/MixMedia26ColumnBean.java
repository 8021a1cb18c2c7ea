/*
 * Holds one column's fields as the parser fills them, with plain get/set pairs and no logic of its
 * own. Nearly every field is text, kept exactly as passed in and null until set; ratioWidth and
 * ratioHeight are ints, 0 until set. The nested IndexPicBean, ImageData and
 * MixMedia26ColumnDetailBean are stored by reference, so this bean and the parser's objects stay
 * linked. Only id, name, title, content_fromid, indexpic and updated_at have getters; every other
 * field can only be set from outside.
 */
package com.zenbefen.android.factory.beans;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;

/**
 * A VOD column of the column API (see MixMedia26JsonParseUtils.getColumnBean).
 */
public class MixMedia26ColumnBean {
    /**
     * Column id as text; getId returns it unchanged, with no trimming and no null-to-empty
     * conversion.
     */
    private String id;
    private String name;
    private String title;
    private String content_fromid;
    /**
     * Raw image value; indexpicBean and pic are separate fields, and setting any one of the three
     * leaves the others as they were.
     */
    private String indexpic;
    /**
     * Timestamp kept as text; its format is not checked, and getUpdated_at returns it as given.
     */
    private String updated_at;
    private String father_id;
    private String column_id;
    private String is_audio;
    private String author;
    private String module_id;
    private String publish_time;
    private String update_time;
    private String create_time;
    private String create_time_stamp;
    private String publish_time_stamp;
    private String content_url;
    private String column_url;
    private String outlink;
    private String link;
    /**
     * The counts here are text, so a value such as "12" or an empty string is stored as is; no
     * numeric check happens in this class.
     */
    private String share_num;
    private String click_num;
    private String comment_num;
    private String bundle_id;
    private String source;
    private String brief;
    private String linkurl;
    private String user_name;
    private String site_name;
    /**
     * Held apart from duration; neither setter derives one from the other.
     */
    private String durationFormat;
    private String logo;
    private String content_update_time;
    private String keywords;
    private String site_id;
    private String content_id;
    private String column_name;
    private String trsThirdId;
    private String video;
    private String infoType;
    private String duration;
    private String icon;
    private String is_subscrible;
    private String mmid;
    private String praise_count;
    private String is_praise;
    private String belong;
    private String fatherName;
    /**
     * Ratio pair, 0 when never set; the class does not check that both are set or that they are
     * positive.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * Parsed image object, stored by reference alongside the raw indexpic text.
     */
    private IndexPicBean indexpicBean;
    private ImageData pic;
    /**
     * Nested detail of the column's first data entry (see MixMedia26ColumnDetailBean); null when
     * never set.
     */
    private MixMedia26ColumnDetailBean columnDetailBean;

    /**
     * Returns null if setId was never called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_stamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setColumn_url(String column_url) {
        this.column_url = column_url;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_subscrible(String is_subscrible) {
        this.is_subscrible = is_subscrible;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Accepts any int, including 0 or a negative value.
     */
    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    /**
     * Replaces only the parsed form; the indexpic text is not rewritten from it.
     */
    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    /**
     * Keeps the given ImageData itself, not a copy, so later writes to its public width and height
     * show through this bean.
     */
    public void setPic(ImageData pic) {
        this.pic = pic;
    }

    /**
     * Links the detail bean; passing null clears it.
     */
    public void setColumnDetailBean(MixMedia26ColumnDetailBean columnDetailBean) {
        this.columnDetailBean = columnDetailBean;
    }
}
