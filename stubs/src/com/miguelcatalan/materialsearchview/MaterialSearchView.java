/*
 * Stand-in for the MaterialSearchView library, which no registry serves: hidden until shown, a
 * text box over the list of the suggestions that contain the typed text. The keyboard's search
 * action, or setQuery with submit, hands the text to onQueryTextSubmit.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText input;
    private final ListView list;
    private final ArrayAdapter<String> adapter;
    private String[] suggestions = new String[0];
    private boolean ellipsize;
    private boolean open;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setSingleLine(ellipsize);
                row.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
                return row;
            }
        };
        list.setAdapter(adapter);
        column.addView(input, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        column.addView(list, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter();
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
    }

    private void filter() {
        String text = input.getText().toString();
        adapter.clear();
        for (String suggestion : suggestions) {
            if (suggestion.contains(text)) {
                adapter.add(suggestion);
            }
        }
    }

    // A query the listener does not consume closes the search
    private void submit() {
        String query = input.getText().toString();
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    /**
     * The stand-in has no voice button, so voice search stays off, as the app sets it.
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        // Below Android Q this stub leaves the cursor drawable unchanged, while the library also
        // sets it on older versions, through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            input.setTextCursorDrawable(drawable);
        }
    }

    public void setEllipsize(boolean ellipsize) {
        this.ellipsize = ellipsize;
        adapter.notifyDataSetChanged();
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
        filter();
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public boolean isSearchOpen() {
        return open;
    }

    /**
     * The view appears at once, with no reveal animation, unlike the library, whose showSearch
     * animates by default.
     */
    public void showSearch() {
        open = true;
        setVisibility(VISIBLE);
        input.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        open = false;
        setVisibility(GONE);
        input.setText("");
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        input.setText(query);
        input.setSelection(input.length());
        if (submit) {
            submit();
        }
    }
}
