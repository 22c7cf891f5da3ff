/*
 * Pages through every image in one numbered asset folder. The constructor decodes all files under
 * img/<folder> into memory up front, ordered by the number in each file name. The pager then shows
 * one bitmap per page by inflating a layout around an ImageView. Errors from listing the folder or
 * opening a file are printed and skipped, so the page count equals the number of files that could
 * be opened.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    int folder;
    Context context;
    LayoutInflater inflater;

    private List<Bitmap> bitmaps;

    public ImagePagerAdapter(Context context, int folder){

        this.context = context;
        this.folder = folder;
        try {
            loadImages(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void loadImages(int folder) throws IOException {
        String fileName;
        AssetManager manager = context.getAssets();
        String folderName = "img/" + folder;
        InputStream stream;
        // The list is created before the folder is listed, so getCount returns 0 instead of
        // failing when listing throws.
        bitmaps = new ArrayList<>();
        Bitmap bitmap;
        try {
            String[] files = manager.list(folderName);
            // Sorting through Arrays.asList reorders the files array in place, so the loop below
            // reads the files in numeric order.
            sortByNumber(files);
            for (String file : files) {
                try {
                    fileName = folderName + "/" + file;
                    stream = manager.open(fileName, AssetManager.ACCESS_UNKNOWN);
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    bitmaps.add(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Sorts file names by the digits they contain
    private void sortByNumber(String[] files){
        Collections.sort(Arrays.asList(files), new Comparator() {
            int parseNumber(String s) {
                // All non-digit characters are removed and the remaining digits are joined, so
                // "img12.jpg" gives 12 and "1a2.png" also gives 12. A name with no digits gives 0,
                // and a digit run beyond the int range makes parseInt throw.
                String n = s.replaceAll("\\D", "");
                return n.isEmpty() ? 0 : Integer.parseInt(n);
            }

            public int compareNumbers(String s1, String s2) {
                // Both parsed values are zero or positive, so the difference cannot overflow.
                // Names with equal numbers keep their listing order, because Collections.sort is
                // stable.
                return parseNumber(s1) - parseNumber(s2);
            }

            @Override
            public int compare(Object obj1, Object obj2) {
                String s1 = (String) obj1;
                String s2 = (String) obj2;
                return compareNumbers(s1, s2);
            }
        });
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setImageBitmap(bitmaps.get(position));

        // The view is added to the container before it is returned, and isViewFromObject later
        // matches the page by identity against this same returned view.
        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (LinearLayout) object;
    }
}
