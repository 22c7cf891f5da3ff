/*
 * Stand-in for the step-indicator library, which no registry serves: one circle per page of a
 * ViewPager, the current page's filled, following page changes.
 */
package com.layer_net.stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class StepIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private int stepCount;
    private int currentStep;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) (10 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(radius / 5f);
    }

    public int getRadius() {
        return radius;
    }

    public void setupWithViewPager(ViewPager pager) {
        stepCount = pager.getAdapter().getCount();
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.max(getSuggestedMinimumWidth(), stepCount * 3 * radius), widthMeasureSpec),
                resolveSize(3 * radius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount == 0) {
            return;
        }
        float step = getWidth() / (float) stepCount;
        for (int i = 0; i < stepCount; i++) {
            boolean current = i == currentStep;
            paint.setStyle(current ? Paint.Style.FILL : Paint.Style.STROKE);
            // Unlike the library, this stub uses fixed colours and draws the circles with no step
            // numbers and no lines joining them. The library draws both and takes its colours from
            // layout attributes.
            paint.setColor(current ? Color.rgb(255, 64, 129) : Color.GRAY);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius * 0.8f, paint);
        }
    }
}
