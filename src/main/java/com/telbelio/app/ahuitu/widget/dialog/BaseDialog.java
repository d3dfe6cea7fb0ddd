/*
 * Gives every menu dialog a titleless, bottom-docked window with a transparent background, and by
 * default fills it with a plain string list. One ItemClickListener receives both list taps and
 * subclass results: setItemClickListener stores it and also wraps it into resultListener. The
 * constructor runs initView(), which sets the content and then calls setupWindow(), so gravity and
 * background are fixed before the constructor returns.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import java.util.List;
import java.util.Vector;

/**
 * 底部弹出的对话框基类. 构造时就调用 initView() 建好界面, 子类覆盖 initView() 换成自己的布局
 * (子类的字段在父类构造期间还没有赋值). 本类自身是一个选项列表: 点击第 position 项时回调
 * ItemClickListener.onItemClick 并关闭; 子类把结果(所选的分享方式、输入的文字)交给 resultListener,
 * 由它转给 ItemClickListener.onChildClick.
 */
public class BaseDialog extends Dialog implements View.OnTouchListener {

    protected Window window;
    /**
     * Subclasses report their result through this; it stays null until a non-null
     * ItemClickListener is set.
     */
    protected ResultListener resultListener;
    private ItemClickListener itemClickListener;
    private List<String> items;

    public interface ResultListener {
        void onResult(View view, Object result);
    }

    public BaseDialog(Context context) {
        super(context);
        // This must run before initView() adds content, because a window feature cannot be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public BaseDialog(Context context, List<String> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Assigned before initView() so the adapter is built from these items; with the
        // one-argument constructor the list stays null and an empty one is used.
        this.items = items;
        initView();
    }

    public void initView() {
        ListView listView = new ListView(getContext());
        listView.setId(R.id.listView1);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                items != null ? items : new Vector<String>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, id, view);
                }
                // The dialog closes after every tap, whether or not a listener is set.
                dismiss();
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        setupWindow();
    }

    /**
     * 窗口透明背景, 按 getGravity() 停靠.
     */
    protected void setupWindow() {
        window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // getGravity() is called during construction, so an override must not depend on fields
            // of the subclass.
            window.setGravity(getGravity());
        }
    }

    /**
     * 对话框停靠的位置, 默认底部.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 对话框宽度设为屏幕宽度.
     */
    public void setWindowManager(WindowManager windowManager) {
        Window w = getWindow();
        if (w != null && windowManager != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            // Only the width changes; the height keeps whatever the window already has.
            lp.width = windowManager.getDefaultDisplay().getWidth();
            w.setAttributes(lp);
        }
    }

    public void setItemClickListener(final ItemClickListener listener) {
        itemClickListener = listener;
        // Passing null clears both listeners at once.
        resultListener = listener == null ? null : new ResultListener() {
            @Override
            public void onResult(View view, Object result) {
                listener.onChildClick(view, result);
            }
        };
    }

    /**
     * 触摸 m_Layout_Inside 以外设置了本监听的控件时关闭对话框.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.m_Layout_Inside) {
            dismiss();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
