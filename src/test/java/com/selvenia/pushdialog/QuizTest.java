/*
 * Robolectric tests of the quiz screens: paging between questions, choosing options, the
 * countdown, the result dialog, and how answers are marked afterwards. A screen is opened with an
 * int "MAIN" extra that selects its question set. Helpers reach a page's RecyclerView through
 * SectionPagerAdapter.getFragment, click option cards, and fetch the latest dialog. Many steps
 * idle the main looper so that work posted by clicks and timer ticks has run before the
 * assertions. The countdown is advanced by idling for simulated time, not by real waiting, and the
 * result dialog is read through the layout of the stub MaterialStyledDialog.
 */
package com.selvenia.pushdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A fixed 360×900 dp screen is tall enough that the rows these tests read are laid out. Native
 * graphics let the step indicator be drawn into a bitmap and read pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {

    /**
     * T extends Quiz, so the same helper also opens the Test screen; setup() runs the whole
     * start-up lifecycle, so views exist on return.
     */
    static <T extends Quiz> T open(Class<T> screen, int main) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MAIN", main);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView rows(Quiz quiz, int page) {
        // Only pages the ViewPager has already created have a fragment view, which is why the
        // two-option test moves to page 2 before reading it.
        ViewPager pager = quiz.findViewById(R.id.viewPager);
        return ((SectionPagerAdapter) pager.getAdapter()).getFragment(page).getView().findViewById(R.id.my_recycler_view);
    }

    /**
     * Returns null for a row that is not currently laid out, which the scrolling test allows for.
     */
    private static RecyclerView.ViewHolder row(Quiz quiz, int page, int position) {
        return rows(quiz, page).findViewHolderForAdapterPosition(position);
    }

    private static void choose(Quiz quiz, int page, int position) {
        row(quiz, page, position).itemView.findViewById(R.id.card_view).performClick();
        // Idling after the click makes sure any work the click posted has run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Quiz quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static int cardColor(Quiz quiz, int page, int position) {
        // CardView keeps its background as a ColorStateList, and the default colour is the one
        // shown when no state applies.
        return ((CardView) row(quiz, page, position).itemView.findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor();
    }

    private static MaterialDialog submit(Quiz quiz) {
        quiz.findViewById(R.id.button2).performClick();
        // One second of simulated time lets delayed posts run. The latest dialog is the last one
        // shown anywhere in the test, not necessarily one from this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static TextView header(MaterialDialog result) {
        // Relies on the stub MaterialStyledDialog: the custom view is its vertical LinearLayout,
        // whose first child is the title header.
        return (TextView) ((android.view.ViewGroup) result.getCustomView()).getChildAt(0);
    }

    @Test
    public void quizShowsAPartsQuestionsAndKeepsTheChoice() {
        Quiz quiz = open(Quiz.class, 1);
        assertEquals("سوال 1 از 6", text(quiz, R.id.statusbar_questionTtitle));
        assertEquals(6, rows(quiz, 0).getAdapter().getItemCount());
        // Position 0 is the question, numbered from 1, so options start at position 1; choosing
        // position 3 below therefore stores answer 2.
        assertTrue(((TextView) row(quiz, 0, 0).itemView.findViewById(R.id.empName)).getText().toString().startsWith("1 - "));
        // answers is a static field, read straight from SectionPagerAdapter after the screen is
        // opened.
        assertNotNull(SectionPagerAdapter.answers);

        choose(quiz, 0, 3);
        assertEquals(2, SectionPagerAdapter.answers.get(0).getSelectedAnswer());
        // The forward button must move to page 1, so the status title counts question 2.
        quiz.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("سوال 2 از 6", text(quiz, R.id.statusbar_questionTtitle));
        View steps = quiz.findViewById(R.id.step_indicator);
        // The indicator is drawn into a bitmap of its own size and split into six equal steps.
        // With a width of 600 px a step is 100 px, so the pixels read are at x 50 (step 0,
        // expected transparent) and x 150 (step 1, expected rgb 255, 64, 129), both at mid height.
        Bitmap drawn = Bitmap.createBitmap(steps.getWidth(), steps.getHeight(), Bitmap.Config.ARGB_8888);
        steps.draw(new Canvas(drawn));
        int step = steps.getWidth() / 6;
        assertEquals(Color.TRANSPARENT, drawn.getPixel(step / 2, steps.getHeight() / 2));
        assertEquals(Color.rgb(255, 64, 129), drawn.getPixel(step + step / 2, steps.getHeight() / 2));
        // The back button must return to page 0, where the option at position 3 is still checked
        // and its neighbour is not.
        quiz.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) quiz.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((RadioButton) row(quiz, 0, 3).itemView.findViewById(R.id.radioButton)).isChecked());
        assertFalse(((RadioButton) row(quiz, 0, 2).itemView.findViewById(R.id.radioButton)).isChecked());
    }

    @Test
    public void countdownRunsFromTwentyMinutesAndSubmitsAtZero() {
        Quiz quiz = open(Quiz.class, 1);
        // By the time the text is read it may already have ticked once, so either 20:00 or 19:59
        // is accepted; 61 more seconds must bring it somewhere between 18:50 and 18:59.
        assertTrue(text(quiz, R.id.simpleCountDown).matches("20:00|19:59"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(quiz, R.id.simpleCountDown).startsWith("18:5"));
        // Twenty further minutes run past the end. The text must then stop at 00:00, a result
        // dialog must count all 6 questions as unanswered, and the submit button must be disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("00:00", text(quiz, R.id.simpleCountDown));
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(" بدون پاسخ: 6", ((TextView) result.findViewById(R.id.textView2)).getText().toString());
        assertFalse(quiz.findViewById(R.id.button2).isEnabled());
    }

    @Test
    public void countdownGoesOnAfterAPauseAndStaysDoneAfterTheResult() {
        // The controller is kept so the lifecycle can be driven by hand; a pause and resume must
        // not stop the countdown from reaching 00:00 within 21 minutes.
        ActivityController<Quiz> screen = Robolectric.buildActivity(Quiz.class,
                new Intent(RuntimeEnvironment.getApplication(), Quiz.class).putExtra("MAIN", 1)).setup();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals("00:00", text(screen.get(), R.id.simpleCountDown));
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result);
        // After a full stop and restart, another 21 minutes must bring no new dialog: the latest
        // dialog is still the same instance.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertSame(result, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signSetsHaveNoCountdown() {
        // For MAIN 27 the test expects the timer image hidden and the countdown text still empty
        // after five seconds.
        Quiz quiz = open(Quiz.class, 27);
        assertEquals(View.GONE, quiz.findViewById(R.id.imageViewTimer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", text(quiz, R.id.simpleCountDown));
    }

    @Test
    public void submitShowsTheResultByTheRuleAndMarksTheAnswers() {
        Quiz quiz = open(Quiz.class, 1);
        // Worked case: on page 0 position 3 is right, and on page 1 position 1 is wrong (position
        // 2 is right there). That gives 1 wrong, 6 − 2 = 4 unanswered, and the arc showing 1 of 6.
        choose(quiz, 0, 3);
        quiz.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(quiz, 1, 1);
        MaterialDialog result = submit(quiz);
        // With that one wrong answer, the header must show the failing text on the red colour. The
        // passing case below, with both answers right and four unanswered, must show the passing
        // text.
        assertEquals("مردود شدید!", header(result).getText().toString());
        assertEquals(ContextCompat.getColor(quiz, R.color.primary_red), ((ColorDrawable) header(result).getBackground()).getColor());
        TextView wrong = (TextView) result.findViewById(R.id.textView);
        assertEquals("تعداد اشتباه: 1", wrong.getText().toString());
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertEquals(" بدون پاسخ: 4", ((TextView) result.findViewById(R.id.textView2)).getText().toString());
        ArcProgress arc = (ArcProgress) result.findViewById(R.id.arc_progress);
        assertEquals(6, arc.getMax());
        assertEquals(1, arc.getProgress());
        // The positive button must close the dialog, after which the cards show their marking.
        result.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(result.isShowing());

        int right = ContextCompat.getColor(quiz, R.color.quistion_true_answer);
        int falseColor = ContextCompat.getColor(quiz, R.color.quistion_false_answer);
        // Expected marking: the right option takes the true colour, a chosen wrong option the
        // false colour, and an unchosen wrong option stays white; radios are disabled.
        assertEquals(right, cardColor(quiz, 1, 2));
        assertEquals(falseColor, cardColor(quiz, 1, 1));
        assertEquals(right, cardColor(quiz, 0, 3));
        assertEquals(Color.WHITE, cardColor(quiz, 0, 2));
        assertFalse(row(quiz, 0, 2).itemView.findViewById(R.id.radioButton).isEnabled());

        // A second screen, opened in the same test after the first screen's result dialog.
        Quiz passing = open(Quiz.class, 1);
        choose(passing, 0, 3);
        passing.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(passing, 1, 2);
        assertEquals("قبول شدید!", header(submit(passing)).getText().toString());
    }

    @Test
    public void twoOptionQuestionShowsTwoOptions() {
        // For MAIN 2, page 2 must hold three rows: the question and two options. The pager is
        // moved there first so that the page's view exists.
        Quiz quiz = open(Quiz.class, 2);
        ((ViewPager) quiz.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(quiz, 2).getAdapter().getItemCount());
    }

    /**
     * A 300 dp tall screen cannot hold all rows, so scrolling recycles row views.
     */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void optionRowsScrolledBackIntoViewKeepTheirRadio() {
        Quiz quiz = open(Quiz.class, 1);
        RecyclerView list = rows(quiz, 0);
        // Five passes of 20 steps of 50 px, alternating down and up, reuse view holders across
        // different positions.
        for (int dy : new int[] {50, -50, 50, -50, 50}) {
            for (int step = 0; step < 20; step++) {
                list.scrollBy(0, dy);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Each option row still attached must show its radio and no image, whatever row its view
        // held before; rows that are not laid out are skipped.
        for (int position = 2; position < 6; position++) {
            RecyclerView.ViewHolder option = row(quiz, 0, position);
            if (option != null) {
                assertEquals(View.VISIBLE, option.itemView.findViewById(R.id.radioButton).getVisibility());
                assertNull(((ImageView) option.itemView.findViewById(R.id.imageView)).getDrawable());
            }
        }
    }

    @Test
    public void homeClosesTheQuiz() {
        Quiz quiz = open(Quiz.class, 1);
        // Clicking the home item in the action bar must finish the screen.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void testScreenShowsItsPart() {
        // The full name is needed because the screen class Test clashes with the imported JUnit
        // annotation; MAIN 35 gives a part with two questions.
        com.selvenia.pushdialog.Test test = open(com.selvenia.pushdialog.Test.class, 35);
        assertEquals("سوال 1 از 2", text(test, R.id.statusbar_questionTtitle));
        assertTrue(((TextView) row(test, 0, 0).itemView.findViewById(R.id.empName)).getText().toString()
                .startsWith("1 - در گذرگاه عابر پیاده"));
    }
}
