/*
 * Lists one multiple-choice question as rows: a header at position 0, an optional image row at
 * position 1, then the options. Tapping an option stores its position in the question's entry in
 * the shared SectionPagerAdapter.answers list, shifted down by one when an image row is present.
 * Binding reads that entry back to check the radio and tint the selected card. A static range of
 * question numbers, shared by every adapter instance, switches on review mode, where rows are
 * locked and coloured as right or wrong.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvenia.aeinnamerahnamaei.model.ListRow;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    /**
     * These fields are static, so a range set through any adapter changes how every question list
     * binds. For example, setRange(true, 3, 3) puts only question 3 in review, while
     * setRange(true, 1, n) covers questions 1 to n.
     */
    private static int rangeStart;
    private static int rangeEnd;
    private static boolean rangeActive;
    private int selectedIndex = -1;
    private Context context;
    // Becomes 1 once the question shows an image row, which shifts the option positions
    private int offset = 0;

    public static void setRangeActive(boolean rangeActive) {
        QuestionAdapter.rangeActive = rangeActive;
    }

    public static void setRange(boolean active,int start, int end) {
        QuestionAdapter.rangeActive = active;
        QuestionAdapter.rangeStart = start;
        QuestionAdapter.rangeEnd = end;
    }

    public class QuestionHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CardView card;
        public ImageView image;
        private RadioButton radio;

        public QuestionHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.empName);
            this.card = itemView.findViewById(R.id.card_view);
            this.image = itemView.findViewById(R.id.imageView);
            this.radio = itemView.findViewById(R.id.radioButton);
            // The radio listener and the card listener run the same steps. Each records this row's
            // adapter position, copies it into every row, and writes it to answers at index
            // questionNumber - 1. Question k must therefore sit at index k - 1 in answers.
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionAdapter.this.selectedIndex = getAdapterPosition();
                    for (ListRow item : rows) {
                        item.setSelectedPosition(selectedIndex);
                    }

                    // Row 1 is the image row when the question has an image, and the first option
                    // otherwise. Because rows.get(1) is read in both cases, every question needs
                    // at least two rows. With an image, tapping position 3 stores 2; without one,
                    // tapping position 2 stores 2. Either way the stored value is the option's
                    // 1-based number.
                    int base = 1;
                    if (rows.get(base).getBitmap() != null) {
                        SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).setSelectedAnswer(selectedIndex-1);
                    }else{
                        SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).setSelectedAnswer(selectedIndex);
                    }
                    // Rebinding moves the check mark and the highlight to the new selection. With
                    // an image, the refresh starts at position 2, so the header and image rows are
                    // not rebound.
                    if (rows.get(base).getBitmap() != null) {
                        QuestionAdapter.this.notifyItemRangeChanged(2, rows.size());
                    } else {
                        QuestionAdapter.this.notifyItemRangeChanged(0, rows.size());
                    }
                }
            });

            card.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionAdapter.this.selectedIndex = getAdapterPosition();
                    for (ListRow item : rows) {
                        item.setSelectedPosition(selectedIndex);
                    }

                    int base = 1;
                    if (rows.get(base).getBitmap() != null) {
                        SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).setSelectedAnswer(selectedIndex-1);
                    }else{
                        SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).setSelectedAnswer(selectedIndex);
                    }
                    if (rows.get(base).getBitmap() != null) {
                        QuestionAdapter.this.notifyItemRangeChanged(2, rows.size());
                    } else {
                        QuestionAdapter.this.notifyItemRangeChanged(0, rows.size());
                    }
                }
            });
        }
    }

    private List<ListRow> rows;


    public QuestionAdapter(List<ListRow> rows, Context context) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public List<ListRow> getItems() {
        return rows;
    }

    // The header, image and option rows each keep their own holders, so a recycled holder never
    // brings a hidden radio, a disabled card or an image to an option row.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : rows.get(position).getBitmap() != null ? 1 : 2;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public QuestionHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type inflates this same layout; the types only keep the holders of the three
        // row kinds apart.
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_checkbox, null);
        return new QuestionHolder(cell);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(QuestionHolder holder, int position) {

        ListRow listItem = rows.get(position);
        holder.label.setText(listItem.getText());

        // With an image row, the radio is checked at the stored answer plus one, so a stored 2
        // checks position 3. offset is set to 1 only here and stays 1 for this adapter afterwards.
        int base = 1;
        if (rows.get(base).getBitmap() != null){
            holder.radio.setChecked(position == SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).getSelectedAnswer() + base);
            offset = 1;
        }else{
            holder.radio.setChecked(position == SectionPagerAdapter.answers.get(rows.get(base).getQuestionNumber()-base).getSelectedAnswer());
        }


        // The header card is disabled and its radio hidden, and its orange background and white
        // text are applied on every bind.
        if (position == 0){
            holder.card.setEnabled(false);
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary_orange));
            holder.radio.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(Color.WHITE);
        }else if (rows.get(position).getBitmap() != null){
            // The image row gets a wrap-content card and a square image of 200 dp, and its radio
            // is hidden.
            holder.card.setEnabled(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.card.setLayoutParams(lp);
            holder.image.setImageBitmap(listItem.getBitmap());
            resizeImage(holder,200);
            holder.radio.setVisibility(View.INVISIBLE);
        }else{
            // Both colours are set because a recycled holder keeps the previous row's background
            // and text colour.
            holder.label.setTextColor(Color.BLACK);
            if (holder.radio.isChecked()) {
                holder.card.setCardBackgroundColor(Color.parseColor("#e3f2fd"));
            } else {
                holder.card.setCardBackgroundColor(Color.WHITE);
            }
        }


        // Inside the active range the answers are locked and marked as right or wrong
        if (rangeActive && rangeStart <= rows.get(1).getQuestionNumber() && rows.get(1).getQuestionNumber() <= rangeEnd) {
            holder.card.setEnabled(false);
            holder.radio.setEnabled(false);

            // Only option rows are coloured. The option at the correct answer plus offset gets the
            // true colour. Every other option gets the false colour only when the selected answer
            // differs from the correct one, which includes an unanswered -1. For example, with an
            // image and a correct answer of 2, position 3 is marked right.
            if (position != 0 && rows.get(position).getBitmap() == null) {
                int answer = SectionPagerAdapter.answers.get(rows.get(1).getQuestionNumber()-base).getCorrectAnswer() + offset;
                if (answer == position) {
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.quistion_true_answer));
                    holder.label.setTextColor(Color.WHITE);
                } else if (SectionPagerAdapter.answers.get(rows.get(1).getQuestionNumber()-base).getCorrectAnswer() != SectionPagerAdapter.answers.get(rows.get(1).getQuestionNumber()-base).getSelectedAnswer()) {
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.quistion_false_answer));
                    holder.label.setTextColor(Color.WHITE);
                }
            }
        }

    }




    /**
     * Converts dp to pixels using the display density, so 200 dp at density 2.0 gives 400 px. It
     * writes both sides into the existing layout params and then calls requestLayout so the new
     * size takes effect.
     */
    private void resizeImage(QuestionHolder holder, int sizeDp) {

        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
        holder.image.getLayoutParams().height = pixels;
        holder.image.getLayoutParams().width = pixels;

        holder.image.requestLayout();
    }
}
