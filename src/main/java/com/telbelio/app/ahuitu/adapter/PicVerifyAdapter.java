/*
 * Drives a batch-edit list where each row edits one PicVerify: title, keyword and price fields, an
 * authority choice and a preview image. Edits flow straight back into the item through text
 * watchers and a radio listener that convert attaches and keeps in each view's tag, so the next
 * bind of a recycled row can detach them first. Choosing the second authority opens
 * AuthEditDialog, whose onAuthSubmit callback writes the result into the item and redraws.
 * observePicKeyEvents separately feeds keywords from the event bus into the on-screen keyword
 * field. The constructor needs an Activity context.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.edit.EditInputValidator;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.dialog.AuthEditDialog;

import java.util.List;

public class PicVerifyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PicVerify, BaseViewHolder> implements AuthEditDialog.AuthEditCallback {
    private Context context;
    private AuthEditDialog dialog;
    private Activity activity;
    /**
     * Set when observePicKeyEvents subscribes, and exposed through getDisposable so the owner can
     * end the subscription.
     */
    private io.reactivex.disposables.Disposable disposable;
    private OnKeyChangeListener keyChangeListener;

    public PicVerifyAdapter( Context context , List<PicVerify> dataList) {
        super(R.layout.item_batch_edit, dataList);
        this.context = context;

        this.activity = (Activity)this.context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PicVerify item) {
        // Position is the index of the first element in the data equal to item, and the row number
        // shown is one more, so the first row reads 1.
        final int position = getData().indexOf(item);
        // Old watchers come off before the texts are set; otherwise setText would fire the
        // previous item's watchers and copy the new item's values into that previous item.
        unbindWatcher(helper,R.id.pic_title_et);
        unbindWatcher(helper,R.id.pic_key_et);
        unbindWatcher(helper,R.id.pic_price_et);

        helper.setText(R.id.pic_title_et, item.getPic_name());
        helper.setText(R.id.pic_key_et, item.getPic_keys());
        helper.setText(R.id.pic_price_et, item.getPic_price());
        helper.setText(R.id.batch_edit_numb_tv, ""+(position + 1));

        // Each watcher writes the whole field text into the item after every change, so the item
        // follows what is typed.
        TextWatcher titleWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                item.setPic_name(String.valueOf(editable));
            }
        };

        TextWatcher keyWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                item.setPic_keys(String.valueOf(editable));
            }
        };

        TextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                item.setPic_price(String.valueOf(editable));
            }
        };

        ((EditText)helper.getView(R.id.pic_title_et)).addTextChangedListener(titleWatcher);
        ((EditText)helper.getView(R.id.pic_key_et)).addTextChangedListener(keyWatcher);
        ((EditText)helper.getView(R.id.pic_price_et)).addTextChangedListener(priceWatcher);

        // The tags keep the watchers so unbindWatcher can find and remove them on the next bind.
        helper.getView(R.id.pic_title_et).setTag(titleWatcher);
        helper.getView(R.id.pic_key_et).setTag(keyWatcher);
        helper.getView(R.id.pic_price_et).setTag(priceWatcher);

        RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.group_radio);
        // Clearing the previous listener before check keeps the programmatic check from writing
        // into the previous item.
        if (radioGroup.getTag() instanceof RadioGroup.OnCheckedChangeListener) {
            radioGroup.setOnCheckedChangeListener(null);
        }
        // Authority 0 selects the first button; any other value, such as 4 after a dialog submit,
        // selects the second.
        if (item.getAuthority() == 0) {
            radioGroup.check(R.id.radio_btn01);
        } else {
            radioGroup.check(R.id.radio_btn02);
        }
        RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the first button sets authority here; the second one gets its value through
                // the dialog callback.
                if (checkedId == R.id.radio_btn01) {
                    item.setAuthority(0);
                }
            }
        };
        radioGroup.setOnCheckedChangeListener(radioListener);
        radioGroup.setTag(radioListener);

        helper.getView(R.id.radio_btn02).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPicDialog(position);
                }
            });

        helper.getView(R.id.img_explain_info).setOnClickListener(clickListener);
        loadImage(item.getPrc_url(), helper, R.id.pic_imag_cell);
        final EditText titleEdit = ((EditText)helper.getView(R.id.pic_title_et));
        final EditText keyEdit = ((EditText)helper.getView(R.id.pic_key_et));
        keyEdit.setOnTouchListener(touchListener);
        // Both gaining and losing focus pass the trimmed title, the row position and the focus
        // flag to keyChangeListener, when one is set.
        keyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String title = titleEdit.getText().toString().trim();
                LogUtil.debug("edit_text",""+ title);
                if (hasFocus) {
                    if (keyChangeListener != null)
                        keyChangeListener.onKeyChanged(title,position,hasFocus);
                }else {
                    if (keyChangeListener != null)
                        keyChangeListener.onKeyChanged(title,position,hasFocus);
                }
            }
        });

        // A delete key event empties the whole price field rather than one character; returning
        // false leaves the event to the field's normal handling.
        helper.getView(R.id.pic_price_et).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    helper.setText(R.id.pic_price_et,"");
                }
                return false;
            }
        });
    }

    /**
     * Subscribes to PicEvent on the event bus and handles each event on the main thread; each call
     * adds a new subscription and replaces the stored disposable, so only the latest one can be
     * disposed through getDisposable.
     */
    public void observePicKeyEvents() {
        EventBus.getInstance().toObservable(PicEvent.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        PicVerifyAdapter.this.disposable = disposable;
                    }
                })
                .subscribe(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePicEvent((PicEvent)o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handlePicEvent(PicEvent event) {
                        int position = event.getPosition();
                        // When no EditText is found at that position, the event is ignored and the
                        // item is left unchanged.
                        View view = PicVerifyAdapter.this.getViewByPosition(position,R.id.pic_key_et);
                        if (view != null && (view instanceof EditText)) {
                            EditText editText = (EditText)view;
                            if (editText != null) {
                                // The text goes into the field first, and the item then copies the
                                // field's whole resulting text, so item and field agree.
                                EditInputValidator.insertKeyword(event.getText(),editText);
                                PicVerify picVerify = PicVerifyAdapter.this.getData().get(position);
                                picVerify.setPic_keys(editText.getText().toString());
                            }
                        }
                    }
                });
    }

    @Override
    public void onAuthSubmit(int position,int authTag,String tagDescription) {
        // An authTag of -1 resets authority to 0; any other tag is stored as a string together
        // with its description and sets authority 4.
        if (authTag == -1) {
            getData().get(position).setAuthority(0);
        }else {
            getData().get(position).setEdit_auth_tag(""+authTag);
            getData().get(position).setTag_description(tagDescription);
            getData().get(position).setAuthority(4);
        }
        // A full redraw rebinds every row, so the radio group shows the new authority.
        notifyDataSetChanged();
    }

    public void setKeyChangeListener(OnKeyChangeListener changeListener) {
        keyChangeListener = changeListener;
    }

    /**
     * While the keyword field can scroll, the parent is asked not to intercept the gesture, so the
     * field scrolls instead of the list; the parent is released on ACTION_UP. Returning false lets
     * the field handle the touch as usual.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() ==R.id.pic_key_et && canScroll((EditText)v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        }
    };

    /**
     * One listener shared by all rows; only the info icon is handled.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_explain_info:
                    showInfoDialog();
                    break;
            }
        }
    };

    private void loadImage(String url,BaseViewHolder helper ,int id) {
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .error(R.drawable.bg_placeholder)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into((ImageView)helper.getView(id));
    }

    /**
     * A new dialog is built on each click with this adapter as callback, so onAuthSubmit receives
     * the same position.
     */
    private void showPicDialog(int position) {
        if (context != null) {
            dialog =  new AuthEditDialog(context,position,this);
            dialog.showVerify(getData().get(position));
            dialog.show();
            dialog.setWindowManager(activity.getWindowManager());
        }
    }

    private void showInfoDialog() {
        if (activity != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_alert_info, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // A default ColorDrawable is transparent, so only the inflated layout is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.show();
            // The content is set after show because an AlertDialog installs its own layout when
            // first shown, which would replace an earlier setContentView.
            alertDialog.setContentView(view);
            alertDialog.setCanceledOnTouchOutside(true);
            view.findViewById(R.id.alert_btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    public interface OnKeyChangeListener{
        void onKeyChanged(String text,int postion,boolean hasFocus);
    }

    /**
     * Leaves the two earlier callbacks empty, so row watchers only implement afterTextChanged.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    private void unbindWatcher(BaseViewHolder helper,int id) {
        // Focus is cleared before the stored watcher is removed; a tag that is not a TextWatcher,
        // as on the first bind, removes nothing.
        helper.getView(id).clearFocus();
        if (helper.getView(id).getTag() instanceof TextWatcher)
            ((EditText) helper.getView(id)).removeTextChangedListener((TextWatcher) helper.getView(id).getTag());

    }

    public io.reactivex.disposables.Disposable getDisposable() {
        return disposable;
    }

    /**
     * The hidden height is the text layout height minus the visible height inside the compound
     * padding; when it is nonzero, any scrollY above 0 or below the hidden height minus 1 counts
     * as scrollable. For a 300 layout in a 200 view the hidden height is 100, so scrollY 0 gives
     * true; for a 150 layout it is -50, so scrollY 0 gives false.
     */
    public static boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY(); // 滚动条滚动的距离
        Layout layout = editText.getLayout(); // 获取文本布局
        int height = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();// 获取文本显示的高度
        int scrollRange = layout.getHeight(); // 包含文本内容的最顶部到最底部的高度
        int canScrollHeight = scrollRange - height;// 内容可以滚动的距离

        if (canScrollHeight != 0) {
            if (scrollY > 0 || scrollY < (canScrollHeight-1)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Carries the row position and the keyword text that observePicKeyEvents inserts into that
     * row.
     */
    public static class PicEvent {
        private int position;
        private View view;
        private String text;

        public PicEvent(int position, String text) {
            this.position = position;
            this.text = text;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }




}
