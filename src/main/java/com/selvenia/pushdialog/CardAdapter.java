/*
 * Shows a list of CardItem entries as cards in a RecyclerView and starts another activity when a
 * card is tapped. The list type is read from the first item in two places. The constructor uses it
 * to pick the big or small card layout, and the click handler uses it to pick the target activity
 * and the MAIN number sent with it. Binding colours each card from its own item, or gives locked
 * items a lock style with the store icon and a fixed caption.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenia.aeinnamerahnamaei.model.CardItem;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    List<CardItem> items;
    int viewType;

    public CardAdapter(List<CardItem> items) {
        this.items = items;
        // The constructor reads items.get(0), so the list must hold at least one item; an empty
        // list throws here. This field holds the list type and is separate from the per-position
        // viewType parameter that createCard receives.
        viewType = items.get(0).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one card. When bindViews is false, no view is looked up and no click
     * listener is set, so every view field stays null.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleText;
        public TextView subtitle;
        public ImageView colorBar;
        public ImageView icon;
        public CardView card;

        public CardHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                this.itemView = itemView;
                this.colorBar = itemView.findViewById(R.id.imageView11);
                this.icon = itemView.findViewById(R.id.imageView3);
                this.titleText = itemView.findViewById(R.id.textView33);
                this.card = itemView.findViewById(R.id.card_view);
                // The context is captured once, when the holder is created, and the click listener
                // reuses it for every item this holder is later bound to.
                final Context cx = itemView.getContext();

                this.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(cx);
                    }
                });
            }
        }

        // Opens the screen for the list type, or the purchase screen for locked items
        private void openActivity(Context cx) {
            Intent i;
            // The target screen and the lock state come from the first item, not from the tapped
            // card. The tapped card only changes MAIN, which is getAdapterPosition() plus a per-type
            // constant; type 0, for example, adds 49.
            switch (items.get(0).getType()) {
                case 0:
                    i = new Intent(cx, Amoozesh.class);
                    i.putExtra("MAIN", getAdapterPosition() + 49);
                    break;
                // For type 1 and type 2 lists, a locked first item sends every card to the Buy
                // screen instead, still with the MAIN number. For example, tapping position 3 in a
                // type 1 list sends MAIN 45 to either Quiz or Buy.
                case 1:
                    if (!items.get(0).isLocked())
                        i = new Intent(cx, Quiz.class);
                    else
                        i = new Intent(cx, Buy.class);
                    i.putExtra("MAIN", getAdapterPosition() + 42);
                    break;
                case 2:
                    if (!items.get(0).isLocked()) {
                        i = new Intent(cx, Test.class);
                    }
                    else
                        i = new Intent(cx, Buy.class);
                    i.putExtra("MAIN", getAdapterPosition() + 40);
                    break;
                case 3:
                    i = new Intent(cx, Tabloo_Amoozesh.class);
                    i.putExtra("MAIN", getAdapterPosition() + 56);
                    break;
                case 4:
                    i = new Intent(cx, Test.class);
                    i.putExtra("MAIN", getAdapterPosition() + 35);
                    break;
                case 5:
                    i = new Intent(cx, Test.class);
                    i.putExtra("MAIN", getAdapterPosition() + 33);
                    break;
                case 6:
                    i = new Intent(cx, Quiz.class);
                    i.putExtra("MAIN", getAdapterPosition() + 25);
                    break;
                case 7:
                    i = new Intent(cx, Quiz.class);
                    i.putExtra("MAIN", getAdapterPosition() + 1);
                    break;
                // Any other type opens Quiz with no MAIN extra.
                default:
                    i = new Intent(cx, Quiz.class);
            }
            cx.startActivity(i);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleText.getText() + " '" + subtitle;
        }
    }

    public CardHolder createCard(ViewGroup parent, int viewType) {
        View itemView;
        CardHolder h = null;

        // Lists of type 0 or 3 always use the big card layout. Every other type uses the small
        // layout for both view type 0 (the first position) and view type 1 (all the rest), so the
        // two cases inflate the same layout.
        if (this.viewType != 0 && this.viewType != 3) {
            switch (viewType) {
                case 0:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    h = new CardHolder(itemView, true);
                    break;
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    h = new CardHolder(itemView, true);
                    break;
            }
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);
            h = new CardHolder(itemView, true);
        }
        return h;
    }

    /**
     * Only position 0 gets view type 0 and every other position gets 1; createCard turns these
     * into layouts as described there.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case 0:
                viewType = 0;
                break;
            default:
                viewType = 1;
        }
        return viewType;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCard(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        bindCard(holder, position);
    }

    public void bindCard(CardHolder holder, int position) {
        if (items != null) {
            // A colour resource id of 0 is skipped, so the colour bar keeps the background it
            // already had.
            if (items.get(position).getColorRes() != 0) {
                holder.colorBar.setBackgroundColor(ContextCompat.getColor(holder.titleText.getContext(),
                        items.get(position).getColorRes()));
            }
            // A locked item overrides the bar colour set just above with the lock colour and lock
            // image. It also shows the fixed caption in place of the item title.
            if (items.get(position).isLocked()) {
                holder.icon.setImageResource(R.drawable.cafebazzar);
                holder.titleText.setBackgroundColor(ContextCompat.getColor(holder.titleText.getContext(),
                        R.color.UnselectedQuestion_Podsider));
                holder.colorBar.setBackgroundColor(ContextCompat.getColor(holder.titleText.getContext(), R.color.item_lock));
                holder.colorBar.setImageResource(R.drawable.lock_circle);
                holder.titleText.setText("خرید از بازار");
            } else {
                // The images are set again here because a recycled holder may still show the lock
                // and the store icon.
                holder.icon.setImageDrawable(null);
                holder.colorBar.setImageResource(items.get(position).getIconRes());
                holder.titleText.setText(items.get(position).getTitle());
                // On unlocked items, the title background takes the same item colour as the bar,
                // and again only when that colour id is non-zero.
                if (items.get(position).getColorRes() != 0) {
                    holder.titleText.setBackgroundColor(ContextCompat.getColor(holder.titleText.getContext(),
                            items.get(position).getColorRes()));
                }
            }
        }
    }
}
