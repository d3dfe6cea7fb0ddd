/*
 * Shows the comment items held in a CommentModel as list rows, each with text, nickname, time and
 * an optional avatar bitmap. Rows are recycled by keeping a ViewHolder in each view's tag. A null
 * model or a null item list gives zero rows.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.CommentModel;
import com.telbelio.app.ahuitu.ui.hcontrol.RoundImageView;

public class CommentAdapter extends BaseAdapter {
    private CommentModel mCommentModels;
    private Context mContext;

    public CommentAdapter(Context context, CommentModel models) {
        mContext = context;
        mCommentModels = models;
    }

    /**
     * Replaces the model without refreshing the list, so callers must also call
     * notifyDataSetChanged before the new data appears.
     */
    public void setModels(CommentModel models) {
        mCommentModels = models;
    }

    @Override
    public int getCount() {

        return (mCommentModels != null && mCommentModels.getCommentModels() != null) ?
                mCommentModels.getCommentModels().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mCommentModels != null && mCommentModels.getCommentModels() != null
                && mCommentModels.getCommentModels().size() >= position) ? mCommentModels.getCommentModels().get
                (position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id points to a different comment once the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mCommentModels != null) {
            ViewHolder holder = null;
            if (convertView == null) {

                // Inflation and the findViewById lookups happen only for a new row. A recycled row
                // reuses the holder stored in its tag.
                convertView = LinearLayout.inflate(mContext, R.layout.layout_comment_item, null);
                holder = new ViewHolder();
                holder.mImageUser = (RoundImageView) convertView.findViewById(R.id.user_image);
                holder.mTextMain = (TextView) convertView.findViewById(R.id.text_main);
                holder.mTextUser = (TextView) convertView.findViewById(R.id.text_user);
                holder.mTextTime = (TextView) convertView.findViewById(R.id.text_time);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mCommentModels != null && holder != null && mCommentModels.getCommentModels() != null) {
                CommentModel.CommentItemsModel model = mCommentModels.getCommentModels().get(position);
                if (model != null) {
                    holder.mTextMain.setText(model.getConntent());
                    holder.mTextUser.setText(model.getNickName());
                    holder.mTextTime.setText(model.getAddTime());
                    // Without a bitmap the avatar view is not touched, so a recycled row keeps the
                    // image it last showed.
                    if (model.getBitmap() != null) {
                        holder.mImageUser.setImageBitmap(model.getBitmap());
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Keeps the four child views of one row, so their lookups happen only when that row is first
     * inflated.
     */
    public class ViewHolder {
        private TextView mTextMain;
        private TextView mTextUser;
        private TextView mTextTime;
        private RoundImageView mImageUser;
    }
}
