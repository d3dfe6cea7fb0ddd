/*
 * Shows a comment list with a total-count label and a send area, holding one CommentModel that
 * feeds both the label and a CommentAdapter. The adapter is created during inflation with whatever
 * model is held at that moment. Callers later use setModels to update the count and swapAdapter to
 * push the model into the adapter and refresh the list, so the list changes only after
 * swapAdapter.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CommentAdapter;
import com.telbelio.app.ahuitu.model.CommentModel;

public class CommentView extends LinearLayout {

    private ListView mListView;
    private LinearLayout mSendLayout;
    private TextView mTextTotal;

    private CommentAdapter mAdapter;
    private CommentModel mModels;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextTotal = (TextView) findViewById(R.id.comment_count);
        mListView = (ListView) findViewById(R.id.list_comm);
        mSendLayout = (LinearLayout) findViewById(R.id.send_comment);
        // The adapter gets the model held at this moment; later data reaches it only through
        // swapAdapter.
        mAdapter = new CommentAdapter(getContext(), mModels);
        mListView.setAdapter(mAdapter);
    }

    public TextView getTextTotal() {
        return mTextTotal;
    }

    public void setTextTotal(TextView mTextTotal) {
        this.mTextTotal = mTextTotal;
    }

    public LinearLayout getSendLayout() {
        return mSendLayout;
    }

    public void setSendLayout(LinearLayout mSendLayout) {
        this.mSendLayout = mSendLayout;
    }


    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    public CommentModel getModels() {
        return mModels;
    }

    /**
     * 评论信息集合
     * @param mModels
     */
    public void setModels(CommentModel mModels) {
        this.mModels = mModels;
        if(mTextTotal != null){
            // mModels must be non-null whenever the label exists, because getTotalCount is called
            // on it. Concatenating with "" turns the count into text, so setText does not treat
            // the int as a resource id.
            mTextTotal.setText(mModels.getTotalCount()+"");
        }

    }



    /**
     *  评论数,内容的变化Adapter随着变化
     */
    public void swapAdapter(){
        if(mAdapter != null) {
            // The current model is passed in again on every call before the adapter is notified,
            // so the cells redraw from it.
            mAdapter.setModels(mModels);
            mAdapter.notifyDataSetChanged();
            mListView.deferNotifyDataSetChanged();
        }
    }
}
