/*
 * Extends the picture-verify list adapter for batch editing, with thin public wrappers around its
 * base setters and an event-bus subscription that edits the shown PicVerify items in place. Events
 * are handled on the main thread. Type 0 appends one tag to a single item's keywords unless it is
 * already there, and type 1 copies every filled-in field to all items. Every event ends by
 * redrawing the whole list. The caller owns the returned Disposable, which ends the subscription
 * when disposed.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 批量编辑列表（第三代）：条目与第二代批量编辑相同（PicVerifyAdapter），另收 BatchEditEvent：
 * type 0 把推荐关键词加到第 index 个作品，type 1 把填了的各项应用到全部作品
 */
public class BatchEditAdapter extends PicVerifyAdapter {

    public interface AdapterClickListener {
        void onTitleFocusChanged(String title, int index, boolean hasFocus);
    }

    /**
     * Message posted on the event bus, and the subscriber reads its fields directly. Title, keys,
     * price and category stay null and categoryCode stays 0 unless set, which the type 1 branch
     * treats as leave unchanged.
     */
    public static class BatchEditEvent {
        private int index;
        private String tag;
        private int type;
        private String title;
        private String keys;
        private String price;
        private String category;
        private int categoryCode;

        public BatchEditEvent(int index, String tag, int type) {
            this.index = index;
            this.tag = tag;
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryCode(int categoryCode) {
            this.categoryCode = categoryCode;
        }
    }

    public BatchEditAdapter(Context context, List<PicVerify> dataList) {
        super(context, dataList);
    }

    /**
     * Adapts the base class's key-change callback to AdapterClickListener, forwarding title, index
     * and focus unchanged.
     */
    public void setAdapterClickListener(final AdapterClickListener listener) {
        setKeyChangeListener(new OnKeyChangeListener() {
            @Override
            public void onKeyChanged(String title, int index, boolean hasFocus) {
                listener.onTitleFocusChanged(title, index, hasFocus);
            }
        });
    }

    public void setItemListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Subscribes to BatchEditEvent and returns the subscription handle; each call adds another
     * subscriber.
     */
    public Disposable subscribeEvents() {
        return EventBus.getInstance().toObservable(BatchEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BatchEditEvent>() {
                    @Override
                    public void accept(BatchEditEvent event) {
                        // Type 0 adds event.tag to the keyword string of one item.
                        if (event.type == 0) {
                            // A bad index is ignored, and because return leaves the method early,
                            // no redraw happens in that case.
                            if (event.index < 0 || event.index >= getData().size()) {
                                return;
                            }
                            PicVerify pic = getData().get(event.index);
                            // Keywords that TextUtil reports as empty become an empty string;
                            // otherwise surrounding spaces are trimmed before the check.
                            String keys = TextUtil.isEmpty(pic.getPic_keys()) ? "" : pic.getPic_keys().trim();
                            // Padding both sides with spaces makes this a whole-word match on
                            // space-separated tags. With keys "sea sky", tag "sky" is found but
                            // tag "sk" is not, so only a missing tag is added.
                            if (!(" " + keys + " ").contains(" " + event.tag + " ")) {
                                // An empty keyword string takes the tag alone, so there is no
                                // leading space. Otherwise the tag goes after one space, so "sea
                                // sky" plus "sun" gives "sea sky sun".
                                pic.setPic_keys(keys.length() == 0 ? event.tag : keys + " " + event.tag);
                            }
                        } else if (event.type == 1) {
                            for (PicVerify pic : getData()) {
                                if (!TextUtil.isEmpty(event.title)) {
                                    pic.setPic_name(event.title);
                                }
                                if (!TextUtil.isEmpty(event.keys)) {
                                    pic.setPic_keys(event.keys);
                                }
                                if (!TextUtil.isEmpty(event.price)) {
                                    pic.setPic_price(event.price);
                                }
                                // Category is applied only for a positive code. The code and its
                                // display text are then set together so they stay consistent.
                                if (event.categoryCode > 0) {
                                    pic.setPic_classify(event.categoryCode);
                                    pic.setClassify_str(event.category);
                                }
                            }
                        }
                        // Runs for type 0, type 1 and any other type value, redrawing the whole
                        // list.
                        notifyDataSetChanged();
                    }
                });
    }
}
