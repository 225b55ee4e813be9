/*
 * Builds one list from the level's subjects. When other subjects exist, a plain "Other subjects"
 * string follows as a header, then those subjects. Rows holding a SubjectItem can be tapped and
 * carry the item as their tag. A tap starts the target activity with the subject's id, name,
 * syllabus and objective as extras.
 */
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

/** The subjects of the user's level, a header, then the other subjects; a tap opens the target screen. */
public class SubjectAdapter extends ArrayAdapter<Object> implements View.OnClickListener {

    Activity activity;
    Class target;

    public SubjectAdapter(Activity activity, List subjects, List otherSubjects, Class target) {
        // The subjects are copied into a new list, so the add calls below never change the
        // caller's list.
        super(activity, 0, new ArrayList<Object>(subjects));
        this.activity = activity;
        this.target = target;
        // No header is added when there are no other subjects, so the list never ends with an
        // empty section.
        if (!otherSubjects.isEmpty()) {
            add("Other subjects");
            addAll(otherSubjects);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that isn't a SubjectItem is the header string.
        return getItem(position) instanceof SubjectItem ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers return false, so the list ignores taps on them.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        boolean subject = item instanceof SubjectItem;
        TextView row = (TextView) (convertView != null ? convertView : activity.getLayoutInflater().inflate(
                subject ? R.layout.row_item_subject : R.layout.row_item_subject_header, parent, false));
        if (subject) {
            row.setText(((SubjectItem) item).getName());
            // The tag lets the single shared onClick find which subject was tapped.
            row.setTag(item);
            row.setOnClickListener(this);
        } else {
            row.setText((String) item);
        }
        return row;
    }

    @Override
    public void onClick(View row) {
        SubjectItem subject = (SubjectItem) row.getTag();
        activity.startActivity(new Intent(activity, target).putExtra("subid", subject.getId())
                .putExtra("subname", subject.getName()).putExtra("syllabus", subject.syllabus)
                .putExtra("io", subject.objective));
    }
}
