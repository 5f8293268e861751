/*
 * Turns a list of notices into ListView rows, inflating notice_item only when no recycled row is
 * offered, then filling four text views from the notice at that position.
 */
package com.norlenex.adscornmart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Binds each notice to a notice_item row of the notice list.
 */
public class NoticeAdapter extends ArrayAdapter<Notice> {

    public NoticeAdapter(Context context, List<Notice> notices) {
        // The resource id is 0 because getView inflates each row itself and never uses
        // ArrayAdapter's default layout.
        super(context, 0, notices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts, but all four are overwritten below, so no stale
        // notice shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notice_item, parent, false);
        }
        Notice notice = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvNoticeSubject)).setText(notice.getSubject());
        ((TextView) convertView.findViewById(R.id.tvNoticeBody)).setText(notice.getNotice_body());
        ((TextView) convertView.findViewById(R.id.tvNoticeType)).setText(notice.getNotice_type());
        ((TextView) convertView.findViewById(R.id.tvNoticeCreateDate)).setText(notice.getNotice_create_date());
        return convertView;
    }
}
