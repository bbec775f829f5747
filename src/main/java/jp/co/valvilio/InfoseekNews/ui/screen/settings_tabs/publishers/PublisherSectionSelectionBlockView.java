/*
 * A header whose spinner lists section titles. The titles sit in one list that is shared by
 * reference with the ArrayAdapter, so refilling that list and notifying the adapter updates the
 * dropdown. When the user picks an entry, the title at that position is passed to the listener if
 * one is set.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;

public class PublisherSectionSelectionBlockView extends RelativeLayout {
    private SectionSelectionListener listener;
    /**
     * Final and given to the adapter at construction, so it must be changed in place (cleared and
     * refilled), never reassigned; a new list would not be seen by the adapter.
     */
    private final List<String> publisherSections = new ArrayList<>();
    private ArrayAdapter adapter;

    interface SectionSelectionListener {
        void onSectionSelected(String sectionTitle);
    }

    public PublisherSectionSelectionBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(this.getContext(), R.layout.screen_tabssettings_publishers_section_selection_block, this);

        this.adapter = new ArrayAdapter(this.getContext(), R.layout.screen_tabssettings_publishers_section_selection_selected_item, this.publisherSections);
        this.adapter.setDropDownViewResource(R.layout.screen_tabssettings_publishers_section_selection_dropdown_item);

        Spinner dropdown = this.findViewById(R.id.selection_block_dropdown);
        dropdown.setAdapter(this.adapter);
        dropdown.setOnItemSelectedListener(new SpinnerItemSelectedListener());
    }

    void setListener(SectionSelectionListener sectListener) {
        this.listener = sectListener;
    }

    /**
     * Copies the given titles into the shared list; an empty list leaves the spinner with no
     * entries.
     */
    void setPublisherSections(List<String> sections) {
        this.publisherSections.clear();
        this.publisherSections.addAll(sections);
        this.adapter.notifyDataSetChanged();
    }

    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Selections that arrive before setListener is called are dropped, not queued for
            // later.
            if (PublisherSectionSelectionBlockView.this.listener == null) {
                return;
            }

            // pos indexes the same list the adapter displays, so it maps straight to the chosen
            // title.
            PublisherSectionSelectionBlockView.this.listener.onSectionSelected(PublisherSectionSelectionBlockView.this.publisherSections.get(pos));
            return;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            return;
        }

    }
}
