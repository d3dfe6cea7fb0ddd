/*
 * Creates RecyclerView row holders for a budget list, picking one of three layouts by an int view
 * type. createViewHolder inflates the layout against the parent without attaching it, since
 * RecyclerView adds the row itself, then wraps it in the matching holder, whose constructor calls
 * ButterKnife.bind to fill its annotated fields from views inside that row.
 */
package com.telbelio.app.ahuitu.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;

public class BudgetHolder {

    private LayoutInflater inflater;

    /**
     * These are the only view types with their own case in createViewHolder.
     */
    public static final int TYPE_BUDGET = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_MORE = 2;

    public BudgetHolder(Context context) {
        inflater = LayoutInflater.from(context);
    }


    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BUDGET:
                holder = new BudgetViewHolder(inflater.inflate(R.layout.layout_budget_item, parent, false));
                break;
            case TYPE_EMPTY:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.layout_budget_empty, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreViewHolder(inflater.inflate(R.layout.layout_list_info, parent, false));
                break;
            // Any other type, e.g. 7, also gets the empty layout, so every branch assigns holder
            // and the method never returns null.
            default:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.layout_budget_empty, parent, false));
        }
        return holder;
    }

    public class BudgetViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-private so BudgetViewHolderUnbinder, in this package, can set
         * and clear them directly.
         */
        @BindView(R.id.budget_time_tv)
        TextView mBudgetTimeTv;
        @BindView(R.id.money_info_tv)
        TextView mMoneyInfoTv;
        @BindView(R.id.money_count_tv)
        TextView mMoneyCountTv;
        @BindView(R.id.layout_itmes)
        RelativeLayout mRelativeLayout;

        public BudgetViewHolder(View itemView) {
            super(itemView);
            // A row layout lacking any of the four bound ids makes this call fail, rather than a
            // later use of the field.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The getters give code outside this package access to the package-private views.
         */
        public TextView getBudgetTimeTv() {
            return mBudgetTimeTv;
        }

        public TextView getMoneyInfoTv() {
            return mMoneyInfoTv;
        }

        public TextView getMoneyCountTv() {
            return mMoneyCountTv;
        }

        public RelativeLayout getRelativeLayout() {
            return mRelativeLayout;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field has no getter, so only code in this package can reach it.
         */
        @BindView(R.id.text_info)
        TextView mTextInfo;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
