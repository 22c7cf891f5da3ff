/*
 * Runs a multiple-choice quiz whose questions are pages of a ViewPager fed by SectionPagerAdapter,
 * with next and previous buttons, a scrolling step indicator and a header showing the current
 * question number. Unless the mode from the "MAIN" extra is 25 to 32, onResume starts a countdown
 * that shows the remaining time and submits the quiz when it runs out. onPause, onStop and
 * onDestroy cancel that countdown, and timeLeft lets the next resume continue from where it
 * stopped. Submitting tallies SectionPagerAdapter's static answers list into correct, wrong and
 * unanswered counts and shows them in a result dialog with a pass or fail header.
 */
package com.selvenia.pushdialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.layer_net.stepindicator.StepIndicator;
import com.selvenia.aeinnamerahnamaei.model.AnswerState;

import mehdi.sakout.fancybuttons.FancyButton;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Quiz extends AppCompatActivity {

    TextView timerText;
    ArcProgress progressArc;
    TextView questionTitle;
    CountDownTimer countDownTimer;
    StepIndicator stepIndicator;
    Toolbar toolbar;
    /**
     * Set by the submit button and by the countdown's end before submitAnswers runs; once it is
     * true, onResume no longer rebuilds the timer.
     */
    boolean finished = false;
    /**
     * True only for modes 25 to 32, which never create countDownTimer; every cancel call checks
     * this flag first because countDownTimer stays null in those modes.
     */
    boolean timerHidden = false;
    private SectionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private HorizontalScrollView scrollView;
    private Button submitButton;
    /**
     * Quiz mode from the "MAIN" extra. It is passed to SectionPagerAdapter and, in configureTimer,
     * decides whether a countdown runs.
     */
    private int mainMode;
    /**
     * 1200000 ms is 20 minutes. Each tick updates this value, so a timer rebuilt after onPause
     * resumes near where it stopped.
     */
    private long timeLeft = 1200000;

    private void bindButtons() {
        // Bind Buttons
        FancyButton nextButton = findViewById(R.id.button);
        FancyButton previousButton = findViewById(R.id.button3);
        // Kept as a field because submitAnswers disables it once the results are shown.
        submitButton = findViewById(R.id.button2);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index, so on the last page a forward request stays on the
                // last page.
                viewPager.setCurrentItem(getPageOffset(1), true);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page getPageOffset(-1) gives -1, which ViewPager clamps to page 0.
                viewPager.setCurrentItem(getPageOffset(-1), true);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finished must be set first: for a quiz with no answers, submitAnswers shows
                // results only when finished is true.
                finished = true;
                submitAnswers();
            }
        });
    }

    private void configureTimer(int mode) {
        // The range is inclusive: modes 25 through 32 hide the toolbar timer icon and never start
        // a countdown, while 24 or 33 get one.
        if (mode >= 25 && mode <= 32) {
            ImageView timerIcon = toolbar.findViewById(R.id.imageViewTimer);
            timerIcon.setVisibility(View.GONE);
            timerHidden = true;
        } else {
            // timerText is looked up only here, so only timed modes ever use it.
            timerText = findViewById(R.id.simpleCountDown);
            startCountdown();
        }
    }

    private void showResults(int numberWrong, int numberCorrect, int numberNotAnswered) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.results_dialog, null);
        TextView numberWrongTextView = layout.findViewById(R.id.textView);
        numberWrongTextView.setText("تعداد اشتباه: " + numberWrong);
        if (numberWrong > 0) {
            numberWrongTextView.setTextColor(Color.RED);
        }

        TextView numberNotAnsweredTextView = layout.findViewById(R.id.textView2);
        numberNotAnsweredTextView.setText(" بدون پاسخ" + ": " + numberNotAnswered);

        progressArc = layout.findViewById(R.id.arc_progress);
        // The arc's maximum and its "/n" suffix both use the question count; 30 questions give a
        // max of 30 and the suffix "/30".
        progressArc.setMax(SectionPagerAdapter.answers.size());
        progressArc.setSuffixText("/" + SectionPagerAdapter.answers.size());

        String message = "";
        int headerColor = R.color.pressed_color;
        int questionCount = SectionPagerAdapter.answers.size();
        // The pass mark is all questions minus five. With 30 questions regularCount is 25, so 25
        // correct fails and 26 passes: up to four wrong or unanswered questions still pass.
        int regularCount = questionCount - 5;

        if (numberCorrect <= regularCount) {
            message = "مردود شدید!";
            headerColor = R.color.primary_red;
        } else if (numberCorrect > regularCount) {
            message = "قبول شدید!";
            headerColor = R.color.green;
        }


        // progressArc belongs to the layout passed here as the dialog's custom view, and it is
        // animated after show().
        new MaterialStyledDialog.Builder(this)
                .setCustomView(layout, 20, 20, 20, 0)
                .setCancelable(true)
                .setPositiveText("بستن")
                .setTitle(message)
                .setStyle(Style.HEADER_WITH_TITLE)
                .autoDismiss(true)
                .setHeaderColor(headerColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

        // ObjectAnimator drives the arc through its "progress" setter, counting from 0 up to
        // numberCorrect over 800 ms on a decelerating curve.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressArc, "progress", 0, numberCorrect);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(800);
        animator.start();
    }


    private int getPageOffset(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    private void startCountdown() {
        // Starts from the current timeLeft rather than the full 20 minutes, so a rebuild continues
        // the old countdown, and it ticks once per second.
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                // For example, 754000 ms left gives 12 minutes and (754000 % 60000) / 1000 = 34
                // seconds, shown as "12:34".
                long minutes = millisUntilFinished / 60000;
                long seconds = (millisUntilFinished % 60000) / 1000;
                String text = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                timerText.setText(text);
            }

            public void onFinish() {
                // The last tick can arrive before zero, so "00:00" is written here before the
                // forced submit.
                timerText.setText("00:00");
                finished = true;
                submitAnswers();
            }
        };

        countDownTimer.start();
    }

    private void submitAnswers() {
        int numberCorrect = 0;
        int numberWrong = 0;
        int numberNotAnswered = 0;

        for (AnswerState answer : SectionPagerAdapter.answers) {
            // A selection of -1 counts as unanswered; any other selection counts as correct only
            // when it equals getCorrectAnswer().
            if (answer.getSelectedAnswer() != -1) {
                if (answer.getSelectedAnswer() == answer.getCorrectAnswer()) {
                    numberCorrect += 1;
                } else {
                    numberWrong += 1;
                }
            } else {
                numberNotAnswered += 1;
            }
        }

        // If at least one question was answered, the current page's SectionFragment is activated
        // and the adapter refreshed before the results appear. If none was answered, that step is
        // skipped and results are shown only when finished is set.
        if (numberNotAnswered != SectionPagerAdapter.answers.size()) {
            ((SectionFragment) pagerAdapter.getFragment(viewPager.getCurrentItem())).activate();
            pagerAdapter.notifyDataSetChanged();
            submitButton.setEnabled(false);
            showResults(numberWrong, numberCorrect, numberNotAnswered);
            if (!timerHidden) {
                countDownTimer.cancel();
            }
        } else if (finished) {
            showResults(numberWrong, numberCorrect, numberNotAnswered);
            submitButton.setEnabled(false);
            if (!timerHidden) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        scrollView = findViewById(R.id.hr2);
        questionTitle = findViewById(R.id.statusbar_questionTtitle);
        // Defaults to mode 1 when the launching Intent has no "MAIN" int extra.
        mainMode = getIntent().getIntExtra("MAIN", 1);

        // Bind Fragments to ViewPager
        pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), mainMode, getApplicationContext());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        bindButtons();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so page 0 is shown as question 1 of getCount().
                questionTitle.setText("سوال " + String.valueOf(position + 1) + " از " + pagerAdapter.getCount());
                int numberOfItems = pagerAdapter.getCount();
                // One step's width uses integer division: a 605 px indicator over 10 questions
                // gives 60 px, and the scroll view moves one step toward the new page.
                int width = stepIndicator.getWidth() / numberOfItems;

                // lastPosition starts at 0. A move to a higher page scrolls right; any other
                // selection scrolls left.
                if (lastPosition < position) {
                    scrollView.scrollBy(width, 0);
                } else {
                    scrollView.scrollBy(width * -1, 0);
                }

                if (finished) {
                    int correctAnswer = SectionPagerAdapter.answers.get(position).getCorrectAnswer();
                    int chosenAnswer = SectionPagerAdapter.answers.get(position).getSelectedAnswer();
                    boolean answeredCorrect = correctAnswer == chosenAnswer;

                    if (answeredCorrect) {

                    } else {


                    }
                }

                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // onPageSelected is not called for the initial page, so the first title is set here.
        questionTitle.setText("سوال " + String.valueOf(1) + " از " + pagerAdapter.getCount());
        stepIndicator = findViewById(R.id.step_indicator);
        stepIndicator.setupWithViewPager(viewPager);
        // The minimum width is radius * 80 / 100 * 3 per question, using integer math: a radius of
        // 21 gives 16, and 10 questions give 16 * 3 * 10 = 480.
        int width = stepIndicator.getRadius();
        width = width * 80 / 100;
        width = width * 3 * pagerAdapter.getCount();
        stepIndicator.setMinimumWidth(width);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a leftover countdown from calling submitAnswers after the activity is
        // gone.
        if (!timerHidden) {
            countDownTimer.cancel();
        }
        // QuestionAdapter's range setting is reset to false both here and in the up-button path.
        QuestionAdapter.setRangeActive(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (!timerHidden) {
                countDownTimer.cancel();
            }
            QuestionAdapter.setRangeActive(false);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the activity is paused; timeLeft keeps the last tick's value for
        // the rebuild in onResume.
        if (!timerHidden) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!timerHidden && !finished) {
            // On the first resume of an untimed mode, this call sets timerHidden. In timed modes
            // every resume builds a new countdown from timeLeft, after onPause or onStop cancelled
            // the old one, until the quiz is submitted.
            configureTimer(mainMode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!timerHidden) {
            countDownTimer.cancel();
        }
    }
}
