/*
 * Turns a JSON array of column items into MixMedia26FuseBean objects, each wrapping one
 * MixMedia26ColumnBean. getColumnList parses the array and hands each element to getColumnBean.
 * That method copies flat keys, builds URLs from nested host/dir/filepath/filename objects, and
 * passes the item's data array to parseColumnDetail, which reads the first entry. Most nested
 * parts sit in their own try blocks, so a malformed part leaves only its own fields unset. In
 * getColumnList, by contrast, any exception discards the whole list.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.beans.MixMedia26ColumnBean;
import com.zenbefen.android.factory.beans.MixMedia26ColumnDetailBean;
import com.zenbefen.android.factory.beans.MixMedia26FuseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixMedia26JsonParseUtils {
    /**
     * 解析频道数据
     */
    public static ArrayList<MixMedia26FuseBean> getColumnList(String jsonStr) {
        ArrayList<MixMedia26FuseBean> mColumnBeans = new ArrayList<>();
        try {
            // Any failure here or in the loop, such as jsonStr not being a JSON array, clears the
            // list, so the caller gets an empty list rather than a partial one, and never null.
            JSONArray mJsonArray = new JSONArray(jsonStr);
            int length = mJsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed on to getColumnBean.
                JSONObject jsonObject = mJsonArray.optJSONObject(i);
                MixMedia26FuseBean fuseBean = new MixMedia26FuseBean();
                MixMedia26ColumnBean columnBean = getColumnBean(jsonObject);
                fuseBean.setColumnBean(columnBean);
                mColumnBeans.add(fuseBean);
            }
        } catch (Exception e) {
            mColumnBeans.clear();
        }
        return mColumnBeans;
    }

    /**
     * 解析单个频道数据
     */
    public static MixMedia26ColumnBean getColumnBean(JSONObject json) {
        MixMedia26ColumnBean columnBean = new MixMedia26ColumnBean();

        // These flat copies sit outside any try block, so if one of them throws, the exception
        // reaches the caller; in getColumnList that empties the whole result.
        columnBean.setId(JsonUtil.parseJsonBykey(json, "id"));
        columnBean.setFather_id(JsonUtil.parseJsonBykey(json, "father_id"));
        columnBean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
        columnBean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));
        columnBean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
        columnBean.setIs_audio(JsonUtil.parseJsonBykey(json, "is_audio"));
        columnBean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));
        try {
            columnBean.setName(JsonUtil.parseJsonBykey(json, "name"));
        } catch (Exception e) {
        }
        columnBean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
        try {
            // Keeps the first ten characters, such as a yyyy-MM-dd prefix of a longer time string.
            // A value shorter than ten characters makes substring throw, which skips the rest of
            // this block and leaves the update and create times unset as well. The update time is
            // also taken from publish_time.
            columnBean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time").substring(0, 10));
            columnBean.setUpdate_time(JsonUtil.parseJsonBykey(json, "publish_time").substring(0, 10));
            columnBean.setCreate_time(JsonUtil.parseJsonBykey(json, "create_time").substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        columnBean.setUpdated_at(JsonUtil.parseJsonBykey(json, "updated_at"));
        columnBean.setCreate_time_stamp(JsonUtil.parseJsonBykey(json, "create_time_stamp"));
        columnBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(json, "publish_time_stamp"));
        columnBean.setContent_url(JsonUtil.parseJsonBykey(json, "content_url"));
        columnBean.setColumn_url(JsonUtil.parseJsonBykey(json, "column_url"));
        columnBean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
        columnBean.setLink(JsonUtil.parseJsonBykey(json, "link"));
        columnBean.setShare_num(JsonUtil.parseJsonBykey(json, "share_num"));
        columnBean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));
        columnBean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
        columnBean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
        columnBean.setSource(JsonUtil.parseJsonBykey(json, "source"));
        columnBean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
        columnBean.setLinkurl(JsonUtil.parseJsonBykey(json, "linkurl"));
        columnBean.setUser_name(JsonUtil.parseJsonBykey(json, "user_name"));
        columnBean.setSite_name(JsonUtil.parseJsonBykey(json, "site_name"));
        columnBean.setDurationFormat(JsonUtil.parseJsonBykey(json, "duration_format"));
        try {
            // logo is stored first as its raw string value; the logo block further down replaces
            // it with a URL built from a logo object when that block completes.
            columnBean.setLogo(JsonUtil.parseJsonBykey(json, "logo"));
            columnBean.setContent_update_time(JsonUtil.parseJsonBykey(json, "content_update_time"));
        } catch (Exception e) {

        }
        columnBean.setKeywords(JsonUtil.parseJsonBykey(json, "keywords"));
        columnBean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
        columnBean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
        columnBean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
        columnBean.setTrsThirdId(JsonUtil.parseJsonBykey(json, "third_id"));

        // The whole video block shares one outer try, so a failure before the aspect step skips
        // infoType, is_audio, duration and the ratio, leaving them unset by this method.
        try {
            JSONObject video = json.optJSONObject("video");
            String host = JsonUtil.parseJsonBykey(video, "host");
            String dir = JsonUtil.parseJsonBykey(video, "dir");
            String filepath = JsonUtil.parseJsonBykey(video, "filepath");
            String filename = JsonUtil.parseJsonBykey(video, "filename");

            // Unlike the logo and cover URLs, the video URL puts a / between dir and filepath:
            // host h, dir d, filepath p and filename f give hd/pf.
            columnBean.setVideo(host + dir + "/" + filepath + filename);
            columnBean.setInfoType(JsonUtil.parseJsonBykey(video, "infoType"));
            // is_audio inside the video object overrides the top-level value only when it is
            // non-empty.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(video, "is_audio"))) {
                columnBean.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));
            }

            columnBean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));

            // 视频宽高比,解析失败或非正数时默认 4:3
            try {
                String aspect = JsonUtil.parseJsonBykey(video, "aspect");
                // For example, 16:9 gives 16 by 9 and 0:9 gives 4 by 9. A value with no colon,
                // such as 16, first sets width 16; then split[1] throws and the catch resets both
                // sides to 4 by 3. A non-number also ends at 4 by 3.
                String[] split = aspect.split(":");
                if (Integer.parseInt(split[0]) <= 0) {
                    columnBean.setRatioWidth(4);
                } else {
                    columnBean.setRatioWidth(Integer.parseInt(split[0]));
                }
                if (Integer.parseInt(split[1]) <= 0) {
                    columnBean.setRatioHeight(3);
                } else {
                    columnBean.setRatioHeight(Integer.parseInt(split[1]));
                }
            } catch (Exception e) {
                columnBean.setRatioWidth(4);
                columnBean.setRatioHeight(3);
            }
        } catch (Exception e) {
        }

        try {
            JSONObject logo = json.optJSONObject("logo");
            String host = JsonUtil.parseJsonBykey(logo, "host");
            String dir = JsonUtil.parseJsonBykey(logo, "dir");
            String filepath = JsonUtil.parseJsonBykey(logo, "filepath");
            String filename = JsonUtil.parseJsonBykey(logo, "filename");

            // Parts are joined with no separator added, so any slash has to come from the values
            // themselves.
            columnBean.setLogo(host + dir + filepath + filename);
        } catch (Exception e) {
        }

        try {
            JSONObject indexpic = json.optJSONObject("indexpic");
            //图片数据对象
            IndexPicBean indexPicBean = new IndexPicBean();
            // The cover is parsed only when indexpic is an object; otherwise indexpic, its bean
            // and pic all stay unset.
            if(indexpic != null) {
                indexPicBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                indexPicBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                indexPicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                indexPicBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                columnBean.setIndexpicBean(indexPicBean);
                String host = JsonUtil.parseJsonBykey(indexpic, "host");
                String dir = JsonUtil.parseJsonBykey(indexpic, "dir");
                String filepath = JsonUtil.parseJsonBykey(indexpic, "filepath");
                String filename = JsonUtil.parseJsonBykey(indexpic, "filename");
                columnBean.setIndexpic(host + dir + filepath + filename);
                // pic holds the same URL as indexpic plus its pixel size; imgwidth and imgheight
                // are converted with 0 passed as the fallback.
                ImageData data = new ImageData();
                String width = JsonUtil.parseJsonBykey(indexpic, "imgwidth");
                String height = JsonUtil.parseJsonBykey(indexpic, "imgheight");
                String image_url = JsonUtil.parseJsonBykey(indexpic, "host")+JsonUtil.parseJsonBykey(indexpic, "dir")+ JsonUtil.parseJsonBykey(indexpic, "filepath")+ JsonUtil.parseJsonBykey(indexpic, "filename");
                data.setUrl(image_url);
                data.width = ConvertUtils.toInt(width, 0);
                data.height = ConvertUtils.toInt(height, 0);
                columnBean.setPic(data);
            }
        } catch (Exception e) {
        }
        try{
            // Reads icon.icon_1.default. If icon or icon_1 is missing, optJSONObject returns null
            // and the next call throws, so the catch uses indexpic instead. This block must stay
            // after the indexpic block, because the fallback reads the cover URL set there.
            JSONObject icons = json.optJSONObject("icon");
            JSONObject icon_1 = icons.optJSONObject("icon_1");
            JSONObject icon = icon_1.optJSONObject("default");
            String iconHost = JsonUtil.parseJsonBykey(icon, "host");
            String iconDir = JsonUtil.parseJsonBykey(icon, "dir");
            String iconFilepath = JsonUtil.parseJsonBykey(icon, "filepath");
            String iconFilename = JsonUtil.parseJsonBykey(icon, "filename");
            columnBean.setIcon(iconHost + iconDir + iconFilepath + iconFilename);
        }catch (Exception e){
            if (!Util.isEmpty(columnBean.getIndexpic())) {
                columnBean.setIcon(columnBean.getIndexpic());
            }
        }
        columnBean.setIs_subscrible(JsonUtil.parseJsonBykey(json, "is_subscribe"));
        columnBean.setMmid(JsonUtil.parseJsonBykey(json, "mdid"));
        columnBean.setPraise_count(JsonUtil.parseJsonBykey(json, "praise_count"));
        columnBean.setIs_praise(JsonUtil.parseJsonBykey(json, "is_praise"));
        columnBean.setBelong(JsonUtil.parseJsonBykey(json, "belong"));
        columnBean.setFatherName(JsonUtil.parseJsonBykey(json, "father_name"));
        try {
            // When data is missing, parseColumnDetail receives null and returns an empty detail
            // bean.
            MixMedia26ColumnDetailBean mDetailBean = parseColumnDetail(json.optJSONArray("data"));
            if(mDetailBean != null){
                columnBean.setColumnDetailBean(mDetailBean);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return columnBean;
    }

    /**
     * Builds a detail bean from only the first object of the array, and returns an empty bean for
     * a null or empty array. Each nested part (catalog, cover and images, video, subscribe) has
     * its own try, so a failure there leaves only that part's fields unset. An error in the flat
     * copies ends parsing and returns what was filled so far.
     */
    public static MixMedia26ColumnDetailBean parseColumnDetail(JSONArray mData) {
        MixMedia26ColumnDetailBean bean = new MixMedia26ColumnDetailBean();
        try {
            if (mData == null || mData.length() == 0) {
                return bean;
            }
            //只取第一条数据
            JSONObject data = mData.optJSONObject(0);
            // Flat values come straight from the first entry; publish_time is kept whole here,
            // with no ten-character cut as in getColumnBean.
            bean.setId(JsonUtil.parseJsonBykey(data, "id"));
            bean.setSite_id(JsonUtil.parseJsonBykey(data, "site_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(data, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(data, "brief"));
            bean.setModule_id(JsonUtil.parseJsonBykey(data, "module_id"));
            bean.setContent_id(JsonUtil.parseJsonBykey(data, "content_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(data, "outlink"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(data, "publish_time"));
            bean.setSource(JsonUtil.parseJsonBykey(data, "source"));
            bean.setSubTitle(JsonUtil.parseJsonBykey(data, "subtitle"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(data, "content_fromid"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(data, "column_name"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(data, "column_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(data, "bundle_id"));
            bean.setAuthor(JsonUtil.parseJsonBykey(data, "author"));
            bean.setComment_num(JsonUtil.parseJsonBykey(data, "comment_num"));
            bean.setClick_num(JsonUtil.parseJsonBykey(data, "click_num"));
            bean.setVirtual_click_num(JsonUtil.parseJsonBykey(data, "virtual_click_num"));
            bean.setKeywords(JsonUtil.parseJsonBykey(data, "keywords"));
            bean.setCreate_user(JsonUtil.parseJsonBykey(data, "create_user"));
            bean.setIs_have_content_video(JsonUtil.parseJsonBykey(data, "is_have_content_video"));

            bean.setPraise_count(JsonUtil.parseJsonBykey(data, "praise_count"));
            bean.setPraise_num(JsonUtil.parseJsonBykey(data, "praise_num"));
            bean.setIs_top(JsonUtil.parseJsonBykey(data, "is_top"));
            bean.setContent_url(JsonUtil.parseJsonBykey(data, "content_url"));

            try {
                // If catalog is missing, the avatar step is skipped, and the labels step below
                // throws on null, which its own catch absorbs.
                JSONObject catalog = data.optJSONObject("catalog");
                if (catalog != null && catalog.has("auth_info")) {
                    JSONObject auth_info = catalog.optJSONObject("auth_info");
                    if (auth_info != null && auth_info.has("avatar")) {
                        JSONObject avatar = auth_info.optJSONObject("avatar");
                        String host = JsonUtil.parseJsonBykey(avatar, "host");
                        String dir = JsonUtil.parseJsonBykey(avatar, "dir");
                        String filepath = JsonUtil.parseJsonBykey(avatar, "filepath");
                        String filename = JsonUtil.parseJsonBykey(avatar, "filename");
                        bean.setAvatar(host + dir + filepath + filename);
                    }
                }

                try {
                    // Only the first label and the first label colour are kept. The two arrays are
                    // read independently, so a tag can be set without a colour or the other way
                    // round.
                    JSONArray labels = catalog.optJSONArray("labels");
                    JSONArray labels_colors = catalog.optJSONArray("labels_colors");

                    if (labels != null && labels.length() > 0) {
                        bean.setTag(labels.optString(0));
                    }

                    if (labels_colors != null && labels_colors.length() > 0) {
                        bean.setTagColor(labels_colors.optString(0));
                    }

                } catch (Exception e) {

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // indexpic is read as a string and parsed again. If it is not valid JSON, the
                // multi-image list, the cover bean and the children in this same try are all
                // skipped. A missing index_pics array gives an empty multi-image list.
                JSONObject cover = new JSONObject(
                        JsonUtil.parseJsonBykey(data, "indexpic"));
                String coverUrl = JsonUtil.parseJsonBykey(cover, "host")
                        + JsonUtil.parseJsonBykey(cover, "dir")
                        + JsonUtil.parseJsonBykey(cover, "filepath")
                        + JsonUtil.parseJsonBykey(cover, "filename");
                bean.setImgUrl(coverUrl);

                //多图
                JSONArray indexPicsArray = data.optJSONArray("index_pics");
                ArrayList<IndexPicBean> indexPicBeans = new ArrayList<>();
                for (int i = 0; indexPicsArray != null && i < indexPicsArray.length(); i++) {
                    IndexPicBean picBean = new IndexPicBean();
                    JSONObject pic = indexPicsArray.optJSONObject(i);
                    picBean.setUrl(JsonUtil.parseJsonBykey(pic, "host")
                            + JsonUtil.parseJsonBykey(pic, "dir")
                            + JsonUtil.parseJsonBykey(pic, "filepath")
                            + JsonUtil.parseJsonBykey(pic, "filename"));
                    indexPicBeans.add(picBean);
                }
                bean.setIndexPicsBean(indexPicBeans);
                //封面图
                IndexPicBean indexpic = IndexPicBean.parse(cover);
                bean.setIndexpicBean(indexpic);


                JSONArray childs = data.optJSONArray("childs_data");
                ArrayList<IndexPicBean> childsList = new ArrayList<>();
                // If childs_data is absent, childs is null and length() throws. By then the cover
                // URL, multi-image list and cover bean are already stored, so only the child list
                // is left unset.
                for (int i = 0; i < childs.length(); i++) {
                    IndexPicBean picBean = new IndexPicBean();
                    JSONObject pic = childs.optJSONObject(i);
                    picBean.setUrl(JsonUtil.parseJsonBykey(pic, "host")
                            + JsonUtil.parseJsonBykey(pic, "dir")
                            + JsonUtil.parseJsonBykey(pic, "filepath")
                            + JsonUtil.parseJsonBykey(pic, "filename"));
                    childsList.add(picBean);
                }
                bean.setChildDataBeans(childsList);
            } catch (Exception e) {
            }

            try {

                // video is read as a string and parsed again only when non-empty; its URL gets the
                // same / between dir and filepath as the column video.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "video"))) {
                    JSONObject video = new JSONObject(
                            JsonUtil.parseJsonBykey(data, "video"));
                    String videoUrl = JsonUtil.parseJsonBykey(video, "host")
                            + JsonUtil.parseJsonBykey(video, "dir")
                            + "/"
                            + JsonUtil.parseJsonBykey(video, "filepath")
                            + JsonUtil.parseJsonBykey(video, "filename");
                    bean.setVideo(videoUrl);
                }
            } catch (Exception e) {

            }
            try {
                // The subscribe fields are set one by one, so if the indexpic string below is not
                // valid JSON, the site id, name and is_subscribe stay set while the avatar does
                // not.
                if (data.has("subscribe")) {
                    JSONObject subscribe = data.optJSONObject("subscribe");
                    if (subscribe != null) {
                        bean.setSubscribe_siteId(JsonUtil.parseJsonBykey(subscribe, "site_id"));
                        bean.setSubscribeNickName(JsonUtil.parseJsonBykey(subscribe, "name"));
                        bean.setIs_subscribe(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(subscribe, "is_subscribe")));
                        JSONObject subscribeCover = new JSONObject(
                                JsonUtil.parseJsonBykey(subscribe, "indexpic"));
                        // This avatar URL also includes a path value between dir and filepath,
                        // which the other image URLs here do not read.
                        String subscribeCoverUrl = JsonUtil.parseJsonBykey(subscribeCover, "host")
                                + JsonUtil.parseJsonBykey(subscribeCover, "dir") + JsonUtil.parseJsonBykey(subscribeCover, "path")
                                + JsonUtil.parseJsonBykey(subscribeCover, "filepath")
                                + JsonUtil.parseJsonBykey(subscribeCover, "filename");
                        bean.setSubscribeAvatar(subscribeCoverUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any other failure still returns the bean with whatever fields were filled before it.
            e.printStackTrace();
        }
        return bean;
    }
}
