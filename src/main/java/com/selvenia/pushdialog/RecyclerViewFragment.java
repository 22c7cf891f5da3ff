/*
 * Shows one page of the main pager as a card list. newInstance stores the page index in the
 * arguments, and onCreateView reads it and sets up the list. onResume builds the cards from a
 * slice of the hosting activity's suggestions and installs a new CardAdapter. The index selects
 * the slice bounds and the colour from three parallel arrays, so each array needs an entry for
 * every pager page.
 */
package com.selvenia.pushdialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenia.aeinnamerahnamaei.model.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the main pager: the cards of one type, titled from MainActivity's suggestion groups
 * so that each card opens the same MAIN as its suggestion.
 */
public class RecyclerViewFragment extends Fragment {
    // For each page, the 1-based suggestion positions of its first and last card
    private static final int[] FIRST = {49, 42, 40, 56, 35, 33, 25, 1};
    /**
     * Example: page 5 has FIRST 33 and LAST 34, giving subList(32, 34), the two cards for
     * suggestions 33 and 34. Page 7 gives subList(0, 24), which is 24 cards.
     */
    private static final int[] LAST = {55, 48, 41, 63, 39, 34, 31, 24};
    // The header colour of each page in MainActivity
    private static final int[] COLORS = {R.color.card_amoozesh, R.color.colorPrimary, R.color.card_fani,
            R.color.primary_orange, R.color.card_tarkibi, R.color.card_hagheTaghadom, R.color.card_tabloha,
            R.color.primary_light_blue};

    private int page;
    private RecyclerView recycler;

    public static RecyclerViewFragment newInstance(int page) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the index survives when the system recreates the fragment.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = getArguments().getInt("page");
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        recycler = view.findViewById(R.id.my_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built on every resume, so page 1 unlocks as soon as the purchase is saved
        boolean locked = page == 1 && !Buy.isBought(getContext());
        List<CardItem> items = new ArrayList<>();
        // Requires the host to be MainActivity with its suggestions already filled. FIRST minus 1
        // turns the 1-based position into a list index, and LAST is the exclusive end.
        for (String title : ((MainActivity) getActivity()).suggestions.subList(FIRST[page] - 1, LAST[page])) {
            // Every card on a page shares the page's colour, the same icon and the same lock flag.
            items.add(new CardItem(page, title, COLORS[page], R.drawable.ic_card, locked));
        }
        // A new adapter replaces the old one on each resume, rather than updating it.
        recycler.setAdapter(new CardAdapter(items));
    }
}
