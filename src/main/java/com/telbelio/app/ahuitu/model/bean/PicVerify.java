/*
 * Carries one picture's review record: its identity, name and code, price, state, image URLs,
 * keywords, classification, sale type and authority, plus a second block of fields for
 * picture-with-text works such as the cover text, extra text and image size. There are three
 * constructors. The no-argument one leaves every field at its Java default. The fourteen-argument
 * one sets the core fields. The longest one delegates to it and then fills the classification and
 * the picture-with-text block. The getters and setters read and write fields unchanged.
 * Implementing Serializable lets instances be written with Java serialization.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

public class PicVerify implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible edits to
     * the class; changing the number makes Java serialization reject old data with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1000L;
    /**
     * id is a nullable Long that stays null after the no-argument constructor. picid below is a
     * separate primitive int that starts at 0, and both constructors set the two independently.
     */
    private Long id;
    private String pic_adddate;
    private String pic_name;
    private String pic_code;
    /**
     * pic_price is kept as a String, so this class does no numeric parsing or range check on it.
     */
    private String pic_price;
    private int picid;
    /**
     * state is a free String; no value is checked or limited here.
     */
    private String state;
    private String pic_thumburl;
    private String prc_url;
    private String origin_url;
    private String pic_date;
    private int download_count;
    private String pic_keys;
    /**
     * Only the longest constructor or the setters assign pic_classify and classify_str, so after
     * the fourteen-argument constructor they read 0 and null.
     */
    private int pic_classify;
    private String classify_str;
    private int sale_type;
    /**
     * pportrait_id is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long pportrait_id;
    /**
     * Neither argument constructor assigns reform_reson, edit_auth_tag, tag_description,
     * pportrait_id or reEdit; they keep 0, null or false until their setters run.
     */
    private String reform_reson;
    private int authority;
    private String edit_auth_tag;
    private String tag_description;
    private boolean reEdit;

    /**
     * Fills the core fields in parameter order, with sale_type right after pic_keys and authority
     * last, and leaves pic_classify, classify_str and the picture-with-text block at their
     * defaults. Several arguments are adjacent Strings or ints, so swapped arguments still compile
     * and callers must follow this order exactly.
     */
    public PicVerify(Long id, String pic_adddate, String pic_name, String pic_code, String pic_price,
                     int picid, String state, String pic_thumburl, String prc_url,
                     String origin_url, String pic_date, String pic_keys, int sale_type, int authority) {
        this.id = id;
        this.pic_adddate = pic_adddate;
        this.pic_name = pic_name;
        this.pic_code = pic_code;
        this.pic_price = pic_price;
        this.picid = picid;
        this.state = state;
        this.pic_thumburl = pic_thumburl;
        this.prc_url = prc_url;
        this.origin_url = origin_url;
        this.pic_date = pic_date;
        this.pic_keys = pic_keys;
        this.sale_type = sale_type;
        this.authority = authority;
    }

    /**
     * Leaves every field at its Java default, for callers that fill the object through setters.
     */
    public PicVerify() {
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPic_code() {
        return pic_code;
    }

    public void setPic_code(String pic_code) {
        this.pic_code = pic_code;
    }

    public String getPic_price() {
        return pic_price;
    }

    public void setPic_price(String pic_price) {
        this.pic_price = pic_price;
    }

    public int getPicid() {
        return picid;
    }

    public void setPicid(int picid) {
        this.picid = picid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPic_thumburl() {
        return pic_thumburl;
    }

    public void setPic_thumburl(String pic_thumburl) {
        this.pic_thumburl = pic_thumburl;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }


    public String getPic_date() {
        return pic_date;
    }

    public void setPic_date(String pic_date) {
        this.pic_date = pic_date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic_adddate() {
        return pic_adddate;
    }

    public void setPic_adddate(String pic_adddate) {
        this.pic_adddate = pic_adddate;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getPic_keys() {
        return pic_keys;
    }

    public void setPic_keys(String pic_keys) {
        this.pic_keys = pic_keys;
    }

    public int getPic_classify() {
        return pic_classify;
    }

    public void setPic_classify(int pic_classify) {
        this.pic_classify = pic_classify;
    }

    public String getClassify_str() {
        return classify_str;
    }

    public void setClassify_str(String classify_str) {
        this.classify_str = classify_str;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public long getPportrait_id() {
        return pportrait_id;
    }

    public void setPportrait_id(long pportrait_id) {
        this.pportrait_id = pportrait_id;
    }

    public String getReform_reson() {
        return reform_reson;
    }

    public void setReform_reson(String reform_reson) {
        this.reform_reson = reform_reson;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getEdit_auth_tag() {
        return edit_auth_tag;
    }

    public void setEdit_auth_tag(String edit_auth_tag) {
        this.edit_auth_tag = edit_auth_tag;
    }

    public String getTag_description() {
        return tag_description;
    }

    public void setTag_description(String tag_description) {
        this.tag_description = tag_description;
    }

    public boolean isReEdit() {
        return reEdit;
    }

    public void setReEdit(boolean reEdit) {
        this.reEdit = reEdit;
    }

    /**
     * Prints the fields declared above it, from id to reEdit, and wraps String values in single
     * quotes, so a null String shows as 'null'. The picture-with-text fields from toppid onward do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "PicVerify{" +
                "id=" + id +
                ", pic_adddate='" + pic_adddate + '\'' +
                ", pic_name='" + pic_name + '\'' +
                ", pic_code='" + pic_code + '\'' +
                ", pic_price='" + pic_price + '\'' +
                ", picid=" + picid +
                ", state='" + state + '\'' +
                ", pic_thumburl='" + pic_thumburl + '\'' +
                ", prc_url='" + prc_url + '\'' +
                ", origin_url='" + origin_url + '\'' +
                ", pic_date='" + pic_date + '\'' +
                ", download_count=" + download_count +
                ", pic_keys='" + pic_keys + '\'' +
                ", pic_classify=" + pic_classify +
                ", classify_str='" + classify_str + '\'' +
                ", sale_type=" + sale_type +
                ", pportrait_id=" + pportrait_id +
                ", reform_reson='" + reform_reson + '\'' +
                ", authority=" + authority +
                ", edit_auth_tag='" + edit_auth_tag + '\'' +
                ", tag_description='" + tag_description + '\'' +
                ", reEdit=" + reEdit +
                '}';
    }
    /**
     * 图文作品用到的字段（PIC_VERIFY 表第 16 列之后）
     */
    private int toppid;
    private String toptitle;
    /**
     * selectedCover and plusText default to false and, like the rest of this block, are set only
     * by the longest constructor or their setters. Their getters use the get prefix rather than
     * is.
     */
    private boolean selectedCover;
    private boolean plusText;
    private String coverTitle;
    private String coverKeys;
    private String coverDescription;
    private String plusTextDescription;
    /**
     * picWidth and picHeight are plain ints with no unit or range check here, and they read as 0
     * when unset.
     */
    private int picWidth;
    private int picHeight;
    private String picView;

    /**
     * Calls the fourteen-argument constructor first, because Java requires this(...) to be the
     * first statement, and then assigns pic_classify, classify_str and the picture-with-text
     * fields. Its parameter order differs from the shorter constructor: pic_classify and
     * classify_str sit between pic_keys and sale_type, so callers moving between the two must
     * reorder their arguments.
     */
    public PicVerify(Long id, String pic_adddate, String pic_name, String pic_code, String pic_price,
                     int picid, String state, String pic_thumburl, String prc_url,
                     String origin_url, String pic_date, String pic_keys, int pic_classify,
                     String classify_str, int sale_type, int authority, int toppid, String toptitle,
                     boolean selectedCover, boolean plusText, String coverTitle, String coverKeys,
                     String coverDescription, String plusTextDescription, int picWidth, int picHeight,
                     String picView) {
        this(id, pic_adddate, pic_name, pic_code, pic_price, picid, state, pic_thumburl, prc_url,
                origin_url, pic_date, pic_keys, sale_type, authority);
        this.pic_classify = pic_classify;
        this.classify_str = classify_str;
        this.toppid = toppid;
        this.toptitle = toptitle;
        this.selectedCover = selectedCover;
        this.plusText = plusText;
        this.coverTitle = coverTitle;
        this.coverKeys = coverKeys;
        this.coverDescription = coverDescription;
        this.plusTextDescription = plusTextDescription;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.picView = picView;
    }

    public int getToppid() {
        return toppid;
    }

    public void setToppid(int toppid) {
        this.toppid = toppid;
    }

    public String getToptitle() {
        return toptitle;
    }

    public void setToptitle(String toptitle) {
        this.toptitle = toptitle;
    }

    public boolean getSelectedCover() {
        return selectedCover;
    }

    public void setSelectedCover(boolean selectedCover) {
        this.selectedCover = selectedCover;
    }

    public boolean getPlusText() {
        return plusText;
    }

    public void setPlusText(boolean plusText) {
        this.plusText = plusText;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public String getCoverKeys() {
        return coverKeys;
    }

    public void setCoverKeys(String coverKeys) {
        this.coverKeys = coverKeys;
    }

    public String getCoverDescription() {
        return coverDescription;
    }

    public void setCoverDescription(String coverDescription) {
        this.coverDescription = coverDescription;
    }

    public String getPlusTextDescription() {
        return plusTextDescription;
    }

    public void setPlusTextDescription(String plusTextDescription) {
        this.plusTextDescription = plusTextDescription;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getPicView() {
        return picView;
    }

    public void setPicView(String picView) {
        this.picView = picView;
    }
}
