/*
 * Turns note entries into list rows showing the word, the note text and the formatted note date.
 * Each inflated row keeps a ViewHolder in its tag, so recycled rows skip the three findViewById
 * lookups. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
 */
package com.eltefen.englishyoruba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.util.DateFormatUtil;
import com.example.util.MyApplication;

import java.util.List;

public class NoteAdapter extends BaseAdapter {

    private List<DicEntity> datas;
    private LayoutInflater l_Inflater;
    int layout;

    public NoteAdapter(List<DicEntity> results, Context context) {
        datas = results;
        l_Inflater = LayoutInflater.from(context);
        MyApplication myApp = MyApplication.getAppInstance();
        // The night or day row layout is fixed when the adapter is built, so changing the mode
        // only affects adapters created later.
        layout = myApp.getNight()?R.layout.row_note_n:R.layout.row_note;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DicEntity data = datas.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = l_Inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.txt_word = (TextView) convertView.findViewById(R.id.kwordtv);
            holder.txt_note = (TextView) convertView.findViewById(R.id.disctv2);
            holder.txt_note_date = (TextView) convertView.findViewById(R.id.BookNameTV2);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

            holder.txt_word.setText(data.getWord());
            holder.txt_note.setText(data.getNote());
            DateFormatUtil dateFormatUtil = DateFormatUtil.getInstance();
            // The stored note date is turned into display text by DateFormatUtil.getBookmarkTime.
            holder.txt_note_date.setText(dateFormatUtil.getBookmarkTime(data.getNoteDate()));


        return convertView;
    }

    static class ViewHolder {
        TextView txt_word;
        TextView txt_note;
        TextView txt_note_date;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
