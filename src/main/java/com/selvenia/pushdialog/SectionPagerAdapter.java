/*
 * Loads the questions of one part from the question database and serves one SectionFragment per
 * question. It also rebuilds the static answers list with one AnswerState per question, in loading
 * order, each with no selection (-1) and the stored correct answer. QuestionAdapter and
 * SectionFragment read and write those entries by question number minus one.
 */
package com.selvenia.pushdialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvenia.aeinnamerahnamaei.database.QuestionDataAdapter;
import com.selvenia.aeinnamerahnamaei.model.AnswerState;
import com.selvenia.aeinnamerahnamaei.model.Lesson;

import java.util.ArrayList;
import java.util.List;

public class SectionPagerAdapter extends CachedFragmentPagerAdapter {
    private int count;
    public static List<AnswerState> answers;
    private Context context;
    private List<Lesson> sections = new ArrayList<>();

    SectionPagerAdapter(FragmentManager fm, int part, Context context) {
        super(fm);
        this.context = context;
        sections = loadSections(part);
        count = sections.size();
        // answers is static, so building a new adapter discards every selection made under an
        // earlier one.
        answers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AnswerState states = new AnswerState();
            states.setQuestionNumber(sections.get(i).getNumber());
            states.setSelectedAnswer(-1);
            states.setCorrectAnswer(sections.get(i).getCorrectAnswer());
            answers.add(states);
        }
    }

    @Override
    public Fragment getItem(int position) {
        SectionFragment fragment = new SectionFragment(context);
        fragment.setSection(sections.get(position));
        fragment.setPosition(position);
        return fragment;
    }

    /**
     * The database is prepared and opened before it is queried. The order in which the questions
     * come back sets both the page order and the order of answers.
     */
    public List<Lesson> loadSections(int part) {
        QuestionDataAdapter fileDataSource = new QuestionDataAdapter(context);
        fileDataSource.prepareDatabase();
        fileDataSource.openDatabase();

        return fileDataSource.getQuestionsByPart(part);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so each page's fragment is rebuilt through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "SECTION " + (position + 1);
    }

}
