/*
 * Gives read-only access to a question database bundled in the assets. prepareDatabase copies the
 * asset file once to the app's database path. openDatabase opens that copy read-only into the
 * shared database field. getQuestionsByPart then reads one part's rows into Lesson objects. The
 * calls must run in that order, because the query uses the field that openDatabase sets, and the
 * open needs the file that prepareDatabase writes.
 */
package com.selvenia.aeinnamerahnamaei.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvenia.aeinnamerahnamaei.model.Lesson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the questions from the database shipped in the assets, copied once to the app's database
 * path.
 */
public class QuestionDataAdapter {
    private static final String DATABASE_NAME = "questions.db";

    private final Context context;
    private SQLiteDatabase database;

    public QuestionDataAdapter(Context context) {
        this.context = context;
    }

    public void prepareDatabase() {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is kept as it is, so a copy made on an earlier run is never refreshed
        // from the assets.
        if (file.exists()) {
            return;
        }
        // Creates the databases directory, which may not exist before the first database file is
        // written there.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the copy; each pass writes only
            // the bytes actually read.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Removes a partial copy so the exists check above does not accept it on the next
            // call.
            file.delete();
            throw new IllegalStateException("Could not copy the question database", e);
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
    }

    public List<Lesson> getQuestionsByPart(int part) {
        List<Lesson> lessons = new ArrayList<>();
        // The part is bound as a query parameter, and the column order of this SELECT fixes the
        // indexes 0 to 6 read below; the try closes the cursor even if a read throws.
        try (Cursor cursor = database.rawQuery("SELECT number, question, option1, option2, option3, option4, answer"
                + " FROM questions WHERE part = ? ORDER BY number", new String[]{String.valueOf(part)})) {
            while (cursor.moveToNext()) {
                // The part the rows were queried by is passed as imageFolder, so every question of
                // part 3 looks for its images under img/3/.
                lessons.add(new Lesson(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6), part));
            }
        }
        // Returns an empty list when the part has no rows.
        return lessons;
    }
}
