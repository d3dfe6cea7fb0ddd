/*
 * Lists the categories under a parent id, read from HDbManager.getSort into SortInfo objects.
 * Parent id 0 uses the first-level cell layout and any other id uses the second-level one. The row
 * at m_iSelectitem is drawn with a highlight background. resetdata switches to another parent,
 * reloads and redraws.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.SortInfo;
import com.telbelio.app.ahuitu.db.HDbManager;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter
{
	private ArrayList<SortInfo> m_arrsort = new ArrayList<>();
	private Context m_context;
	private int m_ipid;
	/**
	 * Position of the highlighted row, -1 for none; callers assign it directly and must then
	 * refresh the list themselves.
	 */
	public int m_iSelectitem;

	public SortAdapter(Context ctx,int pid) {
		m_context=ctx;
		m_ipid=pid;
		m_iSelectitem=-1;
		getData();
	}
	
	private void getData()
	{
		// For a negative parent id the query is skipped and the rows already loaded are kept.
		if(m_ipid>=0)
		{
			Cursor cursort=HDbManager.getSort(m_ipid);
			m_arrsort.clear();
			while (cursort.moveToNext())
			{
				SortInfo si=new SortInfo();
				si.iid=cursort.getInt(cursort.getColumnIndex("_id"));
				si.strname=cursort.getString(cursort.getColumnIndex("name"));
				m_arrsort.add(si);
			}
			// All rows are copied into SortInfo objects first, so the cursor can be closed here.
			cursort.close();
		}
	}

	@Override
	public int getCount()
	{
		return m_arrsort.size();
	}

	/**
	 * Reloads for the new parent and redraws; m_iSelectitem is left as it was.
	 */
	public void resetdata(int pid) 
	{
		m_ipid = pid;
		getData();
		super.notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position)
	{
		return m_arrsort.get(position);
	}
	
	public SortInfo getSelectInfo()
	{
		// Reads m_iSelectitem directly, so with -1 or an out-of-range index the list lookup
		// throws.
		return (SortInfo) getItem(m_iSelectitem);
	}
	
	@Override
	public long getItemId(int position)
	{
		SortInfo si =m_arrsort.get(position);
		// The row id is the category's database _id, not its position.
		return si.iid;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SortInfo si = m_arrsort.get(position);
		if(convertView==null)
		{
			// The layout is picked from the current parent id when a view is first inflated.
			if(m_ipid==0)
			{
				convertView= LayoutInflater.from(m_context).inflate(R.layout.hsort_first_cell, parent, false);
				// A freshly inflated row is highlighted only if selected; otherwise it keeps the
				// layout's own background.
				if(m_iSelectitem==position) convertView.setBackgroundResource(android.R.drawable.screen_background_light);
				TextView m_tvname=(TextView) convertView.findViewById(R.id.tvsortcell1name);
				m_tvname.setText(si.strname);
			}
			else
			{
				convertView=LayoutInflater.from(m_context).inflate(R.layout.hsort_second_cell, parent, false);
				if(m_iSelectitem==position) convertView.setBackgroundResource(R.color.colorMain);
				TextView m_tvname=(TextView) convertView.findViewById(R.id.tvsortcell2name);
				m_tvname.setText(si.strname);
			}
			convertView.setTag(si);
		}
		else
		{
			if(m_ipid==0)
			{
				if(m_iSelectitem==position)
				{
					convertView.setBackgroundResource(android.R.drawable.screen_background_light);
				}
				else
				{
					// Reused rows are reset to transparent so a highlight left from another
					// position does not carry over.
					convertView.setBackgroundResource(android.R.color.transparent);
				}
				TextView m_tvname=(TextView) convertView.findViewById(R.id.tvsortcell1name);
				m_tvname.setText(si.strname);
			}
			else
			{
				TextView m_tvname=(TextView) convertView.findViewById(R.id.tvsortcell2name);
				m_tvname.setText(si.strname);
				if(m_iSelectitem==position)
				{
					convertView.setBackgroundResource(R.color.colorMain);
				}
				else
				{
					convertView.setBackgroundResource(android.R.color.transparent);
				}
			}
		}
		return convertView;
	}

}
