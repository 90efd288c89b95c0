/*
 * Backs a list view with account rows, each built from a StringTriple in the supplied list and
 * shown in a three-text row layout. Rows are recycled through a holder stored in each row's tag,
 * so layout inflation and view lookups happen only when a row is first built.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import alvoVan.max.data.StringTriple;

import java.util.List;

public final class BankAccountAdapter extends BaseAdapter
{
    /**
     * Raw list whose elements must be StringTriple; getView casts each element, so any other type
     * throws ClassCastException.
     */
    private List accounts;
    private Context context;
    private LayoutInflater inflater;

    public BankAccountAdapter(Context paramContext, List paramList)
    {
        this.context = paramContext;
        this.accounts = paramList;
    }

    @Override
    public final int getCount()
    {
        return this.accounts.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return this.accounts.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ItemViewHolder5 localItemViewHolder5;
        if (paramView == null)
        {
            // The inflater is looked up only when a new row is built, then kept in the field.
            this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
            paramView = this.inflater.inflate(R.layout.sns_transacc_explain, null, false);
            localItemViewHolder5 = new ItemViewHolder5(this);
            localItemViewHolder5.nameView = ((TextView)paramView.findViewById(R.id.bankname_tv));
            localItemViewHolder5.cityView = ((TextView)paramView.findViewById(R.id.name_tv));
            localItemViewHolder5.statusView = ((TextView)paramView.findViewById(R.id.acc_tv));
            paramView.setTag(localItemViewHolder5);
        }
        else
        {
            localItemViewHolder5 = (ItemViewHolder5)paramView.getTag();
        }
        // The triple is mapped in reverse order: third string to the bank-name view, second to the
        // name view, first to the account view.
        StringTriple localStringTriple = (StringTriple)this.accounts.get(paramInt);
        localItemViewHolder5.nameView.setText(localStringTriple.getThird());
        localItemViewHolder5.cityView.setText(localStringTriple.getSecond());
        localItemViewHolder5.statusView.setText(localStringTriple.getFirst());
        return paramView;
    }
}
