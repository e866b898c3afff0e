/*
 * Backs the task list view by building one row per process, showing the app icon, label, formatted
 * memory size and a check box. The check box is ticked when the process is in the chosen list
 * shared with the activity. Both lists are held by reference, so the activity's edits to the
 * chosen list appear once it calls notifyDataSetChanged. The row count is fixed when the adapter
 * is built.
 */
package com.brinotia.tk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskAdapter extends BaseAdapter {
	ArrayList<ProcessInfo> al;
	ArrayList<ProcessInfo> choiceItem;
	PackageManager pm;
	int count;
	/**
	 * Holds one entry per position, filled by getView when that row is drawn; getItem hands it
	 * back so click handlers can reach the row's check box.
	 */
	ViewHolder vh[];
	Context mContext;
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	public TaskAdapter(ArrayList<ProcessInfo> al, ArrayList<ProcessInfo> cl,
			Context context) {
		super();
		this.al = al;
		this.choiceItem = cl;
		// Taken once here, so rows added to the list later are not shown until a new adapter is
		// built.
		count = al.size();
		mContext = context;
		pm = context.getPackageManager();
		vh = new ViewHolder[count];
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public ViewHolder getItem(int pos) {
		return vh[pos];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {

		// Rows are kept per position in viewMap instead of reusing the passed-in view, so each
		// position gets back the row first inflated for it.
		View rowView = viewMap.get(pos);
		ViewHolder holdView = null;

		if (rowView == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = vi.inflate(R.layout.tasklist_item, null);
			holdView = new ViewHolder();
			holdView.imgIcon = (ImageView) rowView.findViewById(R.id.imgIcon);
			holdView.name = (TextView) rowView.findViewById(R.id.name);
			holdView.memorysize = (TextView) rowView
					.findViewById(R.id.memorysize);
			holdView.checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);
			rowView.setTag(holdView);
		} else {
			holdView = (ViewHolder) rowView.getTag();
		}

		holdView.imgIcon.setImageDrawable(al.get(pos).ai.loadIcon(pm));
		holdView.name.setText(al.get(pos).ai.loadLabel(pm));
		holdView.memorysize.setText(mContext.getString(R.string.mem) + " "
				+ OSinfoCommon.fomatMemSize(al.get(pos).memSize));

		// The check state is set again on every draw, so a notifyDataSetChanged after the chosen
		// list changes updates the boxes.
		if (choiceItem.contains(al.get(pos))) {
			holdView.checkbox.setChecked(true);
		} else {
			holdView.checkbox.setChecked(false);
		}
		vh[pos] = holdView;

		// Alternating backgrounds: even positions get 0xfff0f0f0, odd ones 0xfffefefe.
		if (pos % 2 == 0) {
			rowView.setBackgroundColor(0xfff0f0f0);
		} else {
			rowView.setBackgroundColor(0xfffefefe);
		}
		viewMap.put(pos, rowView);
		return rowView;
	}

	public final class ViewHolder {
		public ImageView imgIcon;
		public TextView name;
		public TextView memorysize;
		public CheckBox checkbox;
	}

}
