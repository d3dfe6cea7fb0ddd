/*
 * Base for bottom-docked dialogs with a transparent window. Both constructors drop the title and
 * call initDialog at once. By default initDialog shows the given strings as a tappable list that
 * reports the row and closes. Subclasses override initDialog with their own layout and call
 * windowDeploy themselves, sharing the listener field and the close-on-touch behaviour of onTouch.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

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
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;

import java.util.Vector;

/**
 * 底部弹出的对话框基类. 构造时就调用 initDialog() 建好界面, 子类覆盖 initDialog() 换成自己的布局.
 * 本类自身是一个选项列表: 点击第 position 项时回调 OnDialogClickListener.onItemClick 并关闭.
 */
public class HTToastDialog extends Dialog implements View.OnTouchListener {

    /** 点击回调, 由 setDialogClickListener 设置 */
    protected OnDialogClickListener mDialogItemsClickListener;
    private Vector<String> mItems;

    public HTToastDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it comes before initDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
    }

    public HTToastDialog(Context context, Vector<String> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Assigned before initDialog so the default list can read it.
        mItems = items;
        initDialog();
    }

    /**
     * 建立对话框界面. 子类的字段在父类构造期间还没有赋值, 覆盖时要考虑到这一点.
     */
    public void initDialog() {
        ListView listView = new ListView(getContext());
        listView.setId(R.id.listView1);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                mItems != null ? mItems : new Vector<String>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDialogItemsClickListener != null) {
                    // The listener runs before the dialog closes; position is the tapped row
                    // index, counted from 0.
                    mDialogItemsClickListener.onItemClick(position, id, view);
                }
                dismiss();
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    /**
     * 窗口透明背景, 按 getGravity() 停靠.
     */
    protected void windowDeploy() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Calls the overridable getGravity, so a subclass can dock elsewhere by overriding it.
            // This runs during construction.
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
    public void setDialogFullScreen(WindowManager windowManager) {
        Window window = getWindow();
        if (window != null && windowManager != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the width in px from the display; height and the other attributes keep their
            // values.
            lp.width = windowManager.getDefaultDisplay().getWidth();
            window.setAttributes(lp);
        }
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        mDialogItemsClickListener = listener;
    }

    /**
     * 触摸 m_Layout_Inside 以外设置了本监听的控件时关闭对话框; 内部区域的触摸被吃掉, 不再传给外层.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false after dismiss lets the touched view still handle the event.
        if (v.getId() == R.id.m_Layout_Inside) {
            return true;
        }
        dismiss();
        return false;
    }
}
