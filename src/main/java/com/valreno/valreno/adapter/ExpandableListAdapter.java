/*
 * Backs an ExpandableListView from two parallel string lists. Headers become group rows using the
 * platform's simple expandable item layout. The only child of group n is entry n of the child
 * list, shown in the simple list item layout. The child list must therefore hold at least as many
 * entries as the header list, or expanding a later group throws IndexOutOfBoundsException. Both
 * lists are kept by reference, not copied.
 */
package com.valreno.valreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One group per header; each group has one child, the entry of the child list at the same index.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mListDataHeader;
    private List<String> mListDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, List<String> listDataChild) {
        mContext = context;
        mListDataHeader = listDataHeader;
        mListDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports exactly one child, even when its text is empty.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, since with one child per group it can only be 0.
        return mListDataChild.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, because each group has a single child; hasStableIds returns false, so these
        // ids are not relied on for identity.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mListDataHeader.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mListDataChild.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected; only taps on group rows expand or collapse them.
        return false;
    }
}
