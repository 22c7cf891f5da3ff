/*
 * Shows one question as a page. setSection builds the row list: a header, an optional image, and
 * two to four options. onCreateView then wraps that list in a QuestionAdapter inside a
 * RecyclerView. setSection must run before the view is created, because the adapter is built from
 * the rows at that point. activate and showRange set QuestionAdapter's shared review range, to all
 * questions or to a single one, and refresh this page's list.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenia.aeinnamerahnamaei.model.Lesson;
import com.selvenia.aeinnamerahnamaei.model.ListRow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SectionFragment extends Fragment {
    private int position;
    private boolean loaded = false;

    private List<ListRow> rows;
    private QuestionAdapter adapter;
    private RecyclerView recycler;
    private Lesson section;
    private Context context;

    public SectionFragment() {
    }

    /**
     * The context is kept for loadImage, which setSection calls right after construction, before
     * the fragment has its own context.
     */
    public SectionFragment(Context context) {
        this.context = context;
    }


    // Folders 1 to 24 hold only png images; the others try jpg first, then png
    private Bitmap loadImage(int folder, int img) {
        AssetManager manager = context.getAssets();
        String fileName = "";
        InputStream stream;
        Bitmap bitmap = null;
        if (folder >= 1 && folder <= 24) {
            try {
                fileName = "img/" + folder + "/" + img + ".png";
                stream = manager.open(fileName, AssetManager.ACCESS_UNKNOWN);
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Outside folders 1 to 24, a failed jpg open falls back to a png with the same
                // number. For example, img/30/7.jpg is tried first, then img/30/7.png.
                fileName = "img/" + folder + "/" + img + ".jpg";
                stream = manager.open(fileName, AssetManager.ACCESS_UNKNOWN);
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException ex) {
                try {
                    fileName = "img/" + folder + "/" + img + ".png";
                    stream = manager.open(fileName, AssetManager.ACCESS_UNKNOWN);
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        // Any failure leaves bitmap null, and setSection treats null as a question with no image
        // row.
        return bitmap;
    }

    public void activate() {
        // The range from 1 to answers.size() covers every question when question numbers run from
        // 1 to the count. adapter is assigned only in onCreateView, so this method needs the view
        // to exist first.
        QuestionAdapter.setRange(true,1, SectionPagerAdapter.answers.size());
        adapter.notifyDataSetChanged();
        loaded = true;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection(Lesson section) {
        this.section = section;
        rows = new ArrayList<>();

        // The header joins the question number and the question text with " - ", so question 5
        // starts with "5 - ".
        ListRow header = new ListRow(section.getNumber() + " - " + section.getQuestion());
        rows.add(header);

        Bitmap bmp = loadImage(section.getImageFolder(), section.getNumber());
        // The image row goes in at index 1 only when a bitmap loaded, and QuestionAdapter reads
        // row 1's bitmap to tell the two row layouts apart.
        if (bmp != null) {
            rows.add(new ListRow(bmp));
        }
        rows.add(new ListRow(section.getOption1()));
        rows.add(new ListRow(section.getOption2()));
        if (!section.getOption3().isEmpty()) {
            rows.add(new ListRow(section.getOption3()));
        }
        if (!section.getOption4().isEmpty()) {
            rows.add(new ListRow(section.getOption4()));
        }

        // Every row carries the question number, which QuestionAdapter reads from row 1 to find
        // the answer entry and to test the review range.
        for (ListRow row : rows) {
            row.setQuestionNumber(section.getNumber());
        }
    }

    public void showRange(int value) {
        // Start and end are equal, so only question value is in review. Because the range is
        // static, this also takes every other question out of review. Like activate, it needs
        // onCreateView to have run.
        QuestionAdapter.setRange(true, value, value);
        if (adapter.getItems().get(1).getBitmap() == null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeChanged(2, adapter.getItems().size());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        recycler = view.findViewById(R.id.my_recycler_view);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuestionAdapter(rows, getContext());
        recycler.setAdapter(adapter);

        return view;
    }
}
