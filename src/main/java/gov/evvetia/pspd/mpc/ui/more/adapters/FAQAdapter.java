/*
 * Feeds an ExpandableListView from an array of key/value pairs, with each pair becoming one group
 * row. Pairs keyed "header" show as section titles, and the pair keyed "end" shows as a tappable
 * footer that opens a web page; neither has a child, so neither expands. Every other pair is a
 * question: its key is the group text and its value is the single answer child, with a plus or
 * minus icon that follows the expanded state.
 */
package gov.evvetia.pspd.mpc.ui.more.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.KeyValuePair;

public class FAQAdapter extends BaseExpandableListAdapter {

    /**
     * Every callback reads this array, and group position i is always array index i, so the
     * display order is the array order.
     */
    KeyValuePair[] items;

    public FAQAdapter(KeyValuePair[] Items) {
        items = Items;
    }

    @Override
    public int getGroupCount() {
        return items.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Only question rows report one child; header and end rows report 0, so tapping them has
        // nothing to expand.
        if (items[i].key.equals("header") || items[i].key.equals("end"))
            return 0;
        else
            return 1;
    }

    @Override
    public Object getGroup(int i) {
        return items[i];
    }

    @Override
    public Object getChild(int i, int i1) {
        return items[i].value;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are just positions and change if the array is reordered, which is why hasStableIds
        // reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, final ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the recycled view is ignored, because the
        // three row kinds use different layouts; the question layout is inflated first and then
        // replaced for header and end rows.
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_question, viewGroup, false);
        if (items[i].key.equals("header")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_section_header_item, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.section_title);
            textView.setText(items[i].value);
        } else if (items[i].key.equals("end")) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_end_item, viewGroup, false);
            view.setOnClickListener(v -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.evvetia.gov/travel/us-citizens/mobile-passport-control"));
                viewGroup.getContext().startActivity(browserIntent);
            });
        } else {
            TextView view1 = view.findViewById(R.id.text_question);
            if( view1 != null){
                view1.setText(items[i].key);
            }
            ImageView img = (ImageView) view.findViewById(R.id.image_indicator);
            // b is the expanded flag supplied by the list: minus while the answer is showing, plus
            // while collapsed.
            if (b == true) {
                img.setImageResource(R.drawable.ic_minus);
            } else {
                img.setImageResource(R.drawable.ic_plus);
            }
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        // Child position i1 is not used, since each question has exactly one answer: the pair's
        // value.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_answer, viewGroup,false);
        TextView view1 = view.findViewById(R.id.faq_answer_text);
        if( view1 != null){
            view1.setText(items[i].value);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }
}
