package com.talvizo.sewa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.SubjectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects of the user's level, a header, then the other subjects. A tapped subject opens
 * the target screen with "subid", "subname", "syllabus" and "io".
 */
public class SubjectAdapter extends ArrayAdapter<Object> implements View.OnClickListener {

    Activity activity;
    Class target;

    public SubjectAdapter(Activity activity, List subjects, List otherSubjects, Class target) {
        super(activity, R.layout.row_item_subject, rowsOf(activity, subjects, otherSubjects));
        this.activity = activity;
        this.target = target;
    }

    static List<Object> rowsOf(Activity activity, List subjects, List otherSubjects) {
        List<Object> rows = new ArrayList<Object>(subjects);
        if (!otherSubjects.isEmpty()) {
            rows.add(activity.getString(R.string.subject_other_header));
            rows.addAll(otherSubjects);
        }
        return rows;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof SubjectItem ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (!(item instanceof SubjectItem)) {
            if (convertView == null)
                convertView = activity.getLayoutInflater().inflate(R.layout.row_item_subject_header, parent, false);
            ((TextView) convertView.findViewById(R.id.txt_header)).setText((String) item);
            return convertView;
        }
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.row_item_subject, parent, false);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(((SubjectItem) item).getName());
        convertView.setTag(item);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View row) {
        SubjectItem subject = (SubjectItem) row.getTag();
        activity.startActivity(new Intent(activity, target)
                .putExtra("subid", subject.getId())
                .putExtra("subname", subject.getName())
                .putExtra("syllabus", subject.syllabus)
                .putExtra("io", subject.objective));
    }
}
