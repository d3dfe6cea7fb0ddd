/*
 * Backs a list with two row types: type 0 shows media being uploaded, with progress shown on the
 * first row only, and type 1 shows works waiting for review or sale. Tapping a type 1 row toggles
 * its checked flag and adds or removes its PicVerify in selectedList, matched by pic code, then
 * passes the whole list to the listener. setEditMode switches rows between a checkbox image and an
 * action button and clears every selection. The user type, read from the session in the
 * constructor or set later, chooses the button label.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.entity.AdapterItem;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VerifyAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * When true, work rows show the checkbox image; when false, they show the action button.
     */
    private boolean editMode = false;
    private SelectionListener listener;
    /**
     * The works currently selected, kept to one entry per pic code by addVerify; this same list is
     * handed to the listener.
     */
    private ArrayList<PicVerify> selectedList = new ArrayList<>();
    private Context context;
    private int userType;

    public VerifyAdapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        // View type 0 binds MediaInfo data and type 1 binds PicVerify, and convert casts getData
        // to match.
        addItemType(0, R.layout.fragment_np_rv_item);
        addItemType(1, R.layout.layout_item_works);
        userType = UserSession.getInstance().getUserType();
        // The adapter registers itself, so row taps arrive at onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                MediaInfo info = (MediaInfo) item.getData();
                // Only the first row shows upload progress; every other media row is reset to 0,
                // because a recycled view may still hold an old value.
                if (mData.indexOf(item) == 0) {
                    helper.setProgress(R.id.nc_pb, info.m_ipercent);
                } else {
                    helper.setProgress(R.id.nc_pb, 0);
                }
                ViewGroup.LayoutParams lp = helper.getView(R.id.np_rv_iv).getLayoutParams();
                loadImage(info.m_fullFilename, helper, R.id.np_rv_iv, lp.width);
                //设置条目子控件点击事件
                helper.addOnClickListener(R.id.np_rv_iv);
                helper.addOnClickListener(R.id.img_delete_iv);

                break;
            case 1:
                //切换批量/单个处理显示界面
                helper.getView(R.id.batch_edit_iv).setVisibility(editMode ? View.VISIBLE : View.GONE);
                helper.getView(R.id.upload_check_verify).setVisibility(editMode ? View.GONE : View.VISIBLE);
                final PicVerify pic = (PicVerify) item.getData();
                helper.setText(R.id.tv_work_id_verify, String.valueOf(pic.getPic_code()));
                // The pic code is passed to formatTime, so a code of 14 or more characters is
                // shown split into date and time fields.
                helper.setText(R.id.work_id_time, formatTime(pic.getPic_code()));

                //创建条目
                if (userType == 1) {
                    helper.setText(R.id.upload_check_verify, "提交审核");
                } else {
                    helper.setText(R.id.upload_check_verify, "出售照片");
                }

                ViewGroup.LayoutParams lpVerify = helper.getView(R.id.np_rv_iv_verify).getLayoutParams();
                LogUtil.info("image_width", "width =" + lpVerify.width);
                loadImage(pic.getPrc_url(), helper, R.id.np_rv_iv_verify, lpVerify.width);
                //设置条目子控件点击事件
                helper.addOnClickListener(R.id.np_rv_iv_verify);
                helper.addOnClickListener(R.id.upload_check_verify);
                //设置checkBox图标显示
                if (containsVerify(selectedList, pic)) {
                    ((ImageView) helper.getView(R.id.batch_edit_iv)).setImageResource(R.mipmap.icon_checkbox_sel);
                } else {
                    ((ImageView) helper.getView(R.id.batch_edit_iv)).setImageResource(R.mipmap.icon_select_nor);
                }

                break;
        }
    }

    /**
     * Splits a compact digit string into fields, e.g. "12345678901234" gives "1234.56.78
     * 90:12:34"; shorter non-empty input is returned unchanged, and null or empty input gives "".
     */
    private String formatTime(String time) {
        String formatTime = time;
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            if (time.length() >= 14) {
                formatTime = time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8)
                        + " " + time.substring(8, 10) + ":" + time.substring(10, 12)
                        + ":" + time.substring(12, 14);
            }
        }

        return formatTime;
    }

    @Override
    public void setNewData(List<AdapterItem> data) {
        // Null is replaced by an empty list, so getData never returns null; a non-null list is
        // used as passed in.
        mData = data == null ? new ArrayList<AdapterItem>() : data;
        notifyDataSetChanged();

    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes from pics, in place, the entries whose pic code equals that of pic.
     */
    public void removeVerify(ArrayList<PicVerify> pics, PicVerify pic) {
        for (int i = 0; i < pics.size(); i++) {
            PicVerify item = pics.get(i);
            if (item.getPic_code().equals(pic.getPic_code())) {
                pics.remove(i);
            }
        }
    }

    /**
     * Adds pic only if no entry has the same pic code. Before adding, it sets the picture's name
     * to empty, its price to "10", its authority to 0 and its date to now, so the passed object
     * itself is changed.
     */
    public void addVerify(ArrayList<PicVerify> pics, PicVerify pic) {
        for (int i = 0; i < pics.size(); i++) {
            PicVerify item = pics.get(i);
            if (item.getPic_code().equals(pic.getPic_code()))
                return;
        }
        pic.setPic_name("");
        pic.setPic_price(String.valueOf(10));
        pic.setAuthority(0);
        pic.setPic_date(currentDateString());
        pics.add(pic);
    }

    public static String currentDateString() {
        // The date is formatted in the device's default time zone with a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public boolean containsVerify(ArrayList<PicVerify> pics, PicVerify pic) {
        // Becomes true at the first entry that shares pic's code; an empty list gives false.
        boolean isContain = false;
        for (int i = 0; i < pics.size(); i++) {
            PicVerify item = pics.get(i);
            if (item.getPic_code().equals(pic.getPic_code())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    private void loadImage(String url, BaseViewHolder helper, int imgViewId, int size) {
        LogUtil.debug("pic_url", url);
        Glide.with(context).load(url)
                .override(size, size)
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) helper.getView(imgViewId));
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtil.debug("click_items", "click positon =" + position);
        AdapterItem item = getData().get(position);
        if (item.getData() instanceof PicVerify) {
            PicVerify pic = (PicVerify) item.getData();
            if (item.isChecked()) {
                item.setChecked(false);
                removeVerify(selectedList, pic);
                if (listener != null) listener.onDeselected(selectedList);
            } else {
                item.setChecked(true);
                addVerify(selectedList, pic);
                if (listener != null) listener.onSelected(selectedList);
            }
            notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Any mode change empties the selection and unchecks every work row, so both entering and
        // leaving edit mode start with nothing selected; the listener is not called here.
        if (selectedList != null) selectedList.clear();
        for (AdapterItem item : getData()) {
            if (item.getData() instanceof PicVerify) item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public interface SelectionListener {  //图片视频的选中状态的回调接口
        void onSelected(ArrayList<PicVerify> verifyList);

        void onDeselected(ArrayList<PicVerify> verifyList);

        void onCountChanged(int count);
    }
}
