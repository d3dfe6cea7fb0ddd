/*
 * Shows a list of Budget records in a RecyclerView, one row per record with date, amount and a
 * shortened description, plus one extra position after the records. getItemViewType picks each
 * position's type from the list state, and a single BudgetHolder builds the view holder for that
 * type. onBindViewHolder fills only BudgetViewHolder rows and does no binding while the list is
 * null or empty. setBudgets swaps in a new list and redraws every row.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.adapter.holder.BudgetHolder;
import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Budget> budgets;
    private Context context;

    /**
     * One BudgetHolder, made in the constructor, is the factory for every view holder the adapter
     * creates.
     */
    private BudgetHolder holder;

    public BudgetAdapter(List<Budget> budgets,Context context) {
        this.budgets = budgets;
        this.context = context;
        this.holder = new BudgetHolder(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 is the extra trailing position, 0 is a record row and 1 covers a null or empty
        // list; with three budgets, positions 0 to 2 give 0 and position 3 gives 2.
        int status ;
        if (budgets != null && (position == budgets.size()) && budgets.size() != 0) {
            status = 2;
        }else if (budgets != null && budgets.size() != 0) {
            status = 0;
        }else {
            status = 1;
        }
        return status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.debug("items_type",""+viewType);
        return holder.createViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (!(holder1 instanceof BudgetHolder.BudgetViewHolder) || budgets == null || budgets.size() == 0) return;
        final Budget budget = budgets.get(position);
        double doublePrice = budget.getAmount();
        // The pattern has no grouping separator, so 1234.5 shows as 1234.50 and 0.5 as 0.50.
        String strDouble = new DecimalFormat("##0.00").format(doublePrice);
        BudgetHolder.BudgetViewHolder budgetViewHolder = (BudgetHolder.BudgetViewHolder)holder1;
        if (position % 2 == 0) {
            budgetViewHolder.getRelativeLayout().setBackgroundColor(Color.parseColor("#EDEDED"));
        }
        else {
            budgetViewHolder.getRelativeLayout().setBackgroundColor(Color.parseColor("#fafafa"));
        }

        // The date text is set only when bdate is longer than 10 characters, and then shows just
        // its first 10 characters.
        if (budget.getBdate().length() > 10) {
            String budgetTime = budget.getBdate().substring(0,10);
            budgetViewHolder.getBudgetTimeTv().setText(budgetTime);
            budgetViewHolder.getBudgetTimeTv().setTypeface(WelcomeActivity.sTypeface);
        }
        budgetViewHolder.getMoneyCountTv().setText("\u00A5 "+strDouble);
        budgetViewHolder.getMoneyCountTv().setTypeface(WelcomeActivity.sTypeface);
        String shortInfo = budget.getInfo();

        // A description over 15 characters keeps its first 15 and gains an ellipsis.
        if (shortInfo.length() > 15){
            shortInfo = shortInfo.substring(0,15)+"...";
        }
        budgetViewHolder.getMoneyInfoTv().setText(shortInfo);
    }


    @Override
    public int getItemCount() {
        // Counts one position beyond the records for the trailing row.
        return budgets.size() + 1;
    }


    public void setBudgets(List<Budget> budgets) {
        this.budgets = budgets;
        notifyDataSetChanged();
    }


}
