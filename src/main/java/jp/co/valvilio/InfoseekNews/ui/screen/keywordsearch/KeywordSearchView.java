/*
 * Provides a search box made of an input field and two clear controls, an icon and a text.
 * Pressing the input method's search action with text, or any clear, is reported to a
 * SearchListener. Visibility of the clear controls follows the text, and the field's right padding
 * changes with them to make room for the controls. setText lets the owner replace the text and
 * update the controls in one step.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;

public class KeywordSearchView extends RelativeLayout {

    private ImageView clearIcon;
    private TextView clearText;
    private EditText inputField;
    private SearchListener listener;

    public KeywordSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.screen_keywordsearch_search_block, this);
        inputField = (EditText) findViewById(R.id.keyword_search_input);
        clearIcon = (ImageView) findViewById(R.id.searchclear_icon);
        clearText = (TextView) findViewById(R.id.searchclear_text);

        inputField.setOnEditorActionListener(new EditorActionHandler());
        final ClearClickListener clearClickListener = new ClearClickListener();
        clearIcon.setOnClickListener(clearClickListener);
        clearText.setOnClickListener(clearClickListener);

        // The view starts in the empty state, with the clear controls hidden.
        hideClearControls();
    }

    public View getSearchInputView() {
        return inputField;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        inputField.setText(text);
        // Placing the cursor after the last character lets typing continue from the end of the set
        // text.
        inputField.setSelection(text.length());
        if (text.isEmpty()) {
            hideClearControls();
        } else {
            showClearControls();
        }
    }

    private void hideClearControls() {
        clearIcon.setVisibility(View.GONE);
        clearText.setVisibility(View.GONE);

        // Only the right padding changes, and it takes a dimension chosen by whether the clear
        // controls are visible, while the other sides keep their values.
        inputField.setPadding(
                inputField.getPaddingLeft(),
                inputField.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.screen_keywordsearch_searchinput_padding_right_without_clearicon),
                inputField.getPaddingBottom());
    }

    private void showClearControls() {
        clearIcon.setVisibility(View.VISIBLE);
        clearText.setVisibility(View.VISIBLE);

        inputField.setPadding(
                inputField.getPaddingLeft(),
                inputField.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.screen_keywordsearch_searchinput_padding_right_with_clearicon),
                inputField.getPaddingBottom());
    }

    interface SearchListener {
        void onSearch(String text);
        void onClear();
    }

    private class EditorActionHandler implements
            TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                KeyEvent event) {
            // Only the search action is handled; returning false for other actions leaves them to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				String text = String.valueOf(v.getText());
				// Submitting empty text counts as a clear, so the listener gets onClear rather
				// than onSearch with an empty string.
				if (!text.isEmpty()) {
					showClearControls();
					// Without a listener the clear controls still update but nothing is reported.
					if (listener != null) {
						listener.onSearch(text);
					}
				} else {
					hideClearControls();
					if (listener != null) {
						listener.onClear();
					}
				}
                return true;
            } else {
                return false;
            }
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The field is emptied before the listener runs, so the text and the controls already
            // match onClear.
            inputField.setText("");
            hideClearControls();
			if (listener != null) {
				listener.onClear();
			}
        }
    }
}
