package fr.belsavel.belsavel.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import attrs.TimePickerAttrs;

import model.Match;

import utils.DisplayUtils;
import utils.TimeUtils;

/**
 * Horizontal slider picking a time in five-minute steps
 */
public class TimePickerView extends View {

    // Attributes
    private int margin;
    private int thumbWidth;
    private Match.MatchRole matchRole = Match.MatchRole.driver;
    /**
     * Distance from the thumb's left edge to the finger at ACTION_DOWN, kept so the grab point
     * stays under the finger.
     */
    private int touchOffset;

    // Time limits
    private Date minDate, initialTime, maxDate, timeSelected;

    // Positions
    private Rect highlightRect, trackRect, thumbRect;
    private int leftCircleX, leftCircleY, rightCircleX, rightCircleY;

    // Listener
    private OnTimeChangeListener timeChangeListener;

    // Drawables
    private NinePatchDrawable driverThumb, driverThumbPressed, passengerThumb, passengerThumbPressed;
    private Paint trackPaint, highlightPaint, circlePaint, minTextPaint, driverTextPaint;

    // State in UI
    private boolean dragging;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read the time range from the XML attributes
        int[] timePickerAttrs = TimePickerAttrs.STYLEABLE_TIME_PICKER_VIEW;
        // Attributes are read by position: index 1 is the start and index 0 the end. Both must be
        // set or the range stays null.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, timePickerAttrs, 0, 0);
        try {
            String startTime = attributes.getString(1);
            String endTime = attributes.getString(0);
            if (startTime != null && endTime != null) {
                minDate = TimeUtils.INSTANCE.parseTime(startTime);
                maxDate = TimeUtils.INSTANCE.parseTime(endTime);
            }
        } finally {
            // Recycled in finally so the TypedArray goes back even if parsing throws.
            attributes.recycle();
        }

        loadResources(context);
    }

    /**
     * Get the offset between the left side of the slider and the current thumb position
     * according to the time divisions
     */
    private int getThumbOffset() {
        // Current range size on the track
        int rangeLength = trackRect.right - trackRect.left - thumbWidth;

        // initial time according the view range
        double interval = (initialTime.getTime() / 1000.0 / 60.0) / 5d;
        double minInterval = (minDate.getTime() / 1000.0 / 60.0) / 5d;

        // Counts five-minute steps from minDate and scales them onto the track. Example: 30
        // minutes after 18h30 is 6 steps, and 6 of 9 steps on 900px of thumb travel is 600px. Needs
        // initialTime and minDate set.
        return (int) ((interval - minInterval) * rangeLength / getMinutesRange());
    }

    /**
     * Compute the time in line with the thumb width offset according to the time divisions
     */
    private long getTimeAtThumb() {
        if (maxDate == null || minDate == null)
            return 0;

        // Current range size on the track
        int rangeLength = trackRect.right - trackRect.left - thumbWidth;
        int thumbOffset = thumbRect.left - trackRect.left;

        // Range size in time
        int timeRange = (int) Math.round((maxDate.getTime() + (5 * 60 * 1000) - minDate.getTime()) / 1000.0 / 60.0);
        if (minDate != null) {
            // Estimate time with errors
            long estimateTime = minDate.getTime() + Math.round((thumbOffset * timeRange) / (double) rangeLength) * 60 * 1000;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(estimateTime);

            // Valid time only multiple of 5 min.
            int minutes = instance.get(Calendar.MINUTE) % 5;
            if (minutes != 0) {
                instance.add(Calendar.MINUTE, -minutes);
            }

            return instance.getTimeInMillis();
        }

        return 0;
    }

    /**
     * Load resources used for drawing
     *
     * @param context the context
     */
    private void loadResources(Context context) {
        // Remember the pixel margin just below the rail
        margin = context.getResources().getDimensionPixelSize(dk.fdm.tamed.R.dimen.activity_margin_half);

        // Load drawables
        driverThumb = (NinePatchDrawable) ContextCompat.getDrawable(context, dk.fdm.tamed.R.drawable.thumb_driver_normal);
        driverThumbPressed = (NinePatchDrawable) ContextCompat.getDrawable(context, dk.fdm.tamed.R.drawable.thumb_driver_pressed);
        passengerThumb = (NinePatchDrawable) ContextCompat.getDrawable(context, dk.fdm.tamed.R.drawable.thumb_passenger_normal);
        passengerThumbPressed = (NinePatchDrawable) ContextCompat.getDrawable(context, dk.fdm.tamed.R.drawable.thumb_passenger_pressed);

        // Text paints
        minTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minTextPaint.setColor(ContextCompat.getColor(context, dk.fdm.tamed.R.color.text_default));
        minTextPaint.setTextSize(context.getResources().getDimensionPixelSize(dk.fdm.tamed.R.dimen.text_pico));

        driverTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        driverTextPaint.setColor(ContextCompat.getColor(context, dk.fdm.tamed.R.color.role_driver));
        driverTextPaint.setTextSize(context.getResources().getDimensionPixelSize(dk.fdm.tamed.R.dimen.text_medium));

        // Track paint
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#939498"));

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#686868"));

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#686868"));
        circlePaint.setAntiAlias(true);

        // Initialize the View's minimum height.
        int minh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        setMinimumHeight(minh);
    }

    /**
     * Notify time listener according selected time
     */
    private void notifyTimeChanged() {
        // Recomputed from the thumb position on every call. The listener is optional.
        timeSelected = new Date(getTimeAtThumb());
        if (timeChangeListener != null)
            timeChangeListener.onTimeChanged(timeSelected);
    }

    /**
     * Compute the max range string used according the max date and a range offset.
     *
     * @return the max range string
     */
    private String getMaxTimeRangeString() {
        if (maxDate != null) {
            try {
                // Compute the max time range according the max time and a time offset
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(maxDate);
                // Adds five minutes so the label matches the extra step counted in getTimeAtThumb
                // and getMinutesRange.
                calendar.add(Calendar.MINUTE, 5);
                return TimeUtils.INSTANCE.formatTime(getContext(), calendar.getTime());
            } catch (IllegalArgumentException ignore) {
            }
        }
        // Used when no range is set or formatting fails. It also sizes the track in onSizeChanged.
        return "19h10";
    }

    /**
     * Compute the min range string used according the min date.
     *
     * @return the min range string
     */
    private String getMinTimeRangeString() {
        if (minDate != null) {
            try {
                // Format string with the min date
                return TimeUtils.INSTANCE.formatTime(getContext(), minDate);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return "18h30";
    }

    /**
     * Compute the minutes range according the date range.
     * @return the minutes range.
     */
    private int getMinutesRange() {
        if (maxDate == null || minDate == null)
            return 0;
        // The number of five-minute steps, counting the one past maxDate. Example: 18h30 to 19h10
        // gives 45 / 5 = 9.
        return (int) Math.round((maxDate.getTime() + (5 * 60 * 1000) - minDate.getTime()) / 1000.0 / 60.0 / Double.valueOf(5));
    }

    /**
     * Set the time range.
     *
     * @param minDate the initial date
     * @param maxDate the limit date
     */
    public void setTimeRange(Date minDate, Date maxDate) {
        // Only stores the bounds. The track and thumb are laid out again in onSizeChanged.
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /** @return the selected time **/
    public Date getTimeSelected() {
        return timeSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rects come from onSizeChanged, which must run before drawing.
        super.onDraw(canvas);

        // Draw rail below
        canvas.drawRect(trackRect, trackPaint);

        // Draw rail above
        if (isEnabled())
            canvas.drawRect(highlightRect, highlightPaint);

        // Draw left/right margin
        canvas.drawCircle(leftCircleX, leftCircleY, margin, circlePaint);
        canvas.drawCircle(rightCircleX, rightCircleY, margin, circlePaint);

        // Draw NinePatch
        if (isEnabled()) {
            if (dragging) {
                if (matchRole.equals(Match.MatchRole.driver)) {
                    driverThumbPressed.setBounds(thumbRect);
                    driverThumbPressed.draw(canvas);
                } else {
                    passengerThumbPressed.setBounds(thumbRect);
                    passengerThumbPressed.draw(canvas);
                }
            } else {
                if (matchRole.equals(Match.MatchRole.driver)) {
                    driverThumb.setBounds(thumbRect);
                    driverThumb.draw(canvas);
                } else {
                    passengerThumb.setBounds(thumbRect);
                    passengerThumb.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // State not written by this view is passed through untouched.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());

        if (savedState.minTime != 0)
            this.minDate = new Date(savedState.minTime);
        if (savedState.maxTime != 0)
            this.maxDate = new Date(savedState.maxTime);
        // The restored selection becomes initialTime, so the next onSizeChanged places the thumb
        // there.
        if (savedState.time != 0)
            this.initialTime = new Date(savedState.time);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState output = new SavedState(parcelable);
        // A null bound or selection stops the copy, leaving that field and the ones after it at 0.
        try {
            // Save the limit to resend the last state if the
            // activity is done from an other reason
            output.minTime = minDate.getTime();
            output.maxTime = maxDate.getTime();
            output.time = timeSelected.getTime();
        } catch (NullPointerException ignore) {}
        return output;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Measure min text
        int leftX = (int) (getPaddingLeft() + minTextPaint.measureText(getMinTimeRangeString()) / 2);
        // The track's top sits six margins above the bottom of the view.
        int y = getHeight() - margin * 6;
        // Leaves room for the max label on the right.
        int rightX = leftX + (int) (getWidth() - getPaddingRight() - getPaddingLeft() - minTextPaint.measureText(getMaxTimeRangeString()));

        // Start rail below without the  margin
        trackRect = new Rect(leftX, y, rightX, y + margin);

        // Thumb view
        thumbWidth = DisplayUtils.dpToPx(getContext(), 56);
        int anchor = (rightX - leftX) / 2 + leftX - thumbWidth / 2;
        // With no initial time, the thumb is centred on the track.
        int thumbLeft = initialTime == null ? anchor : trackRect.left + getThumbOffset();

        // Thumb rectangle
        thumbRect = new Rect(thumbLeft, y - margin / 2 - margin, thumbLeft + thumbWidth, y - margin / 2 - margin + margin * 4);

        // Top highlight rail : prolong the track line with some horizontal margin
        int railLeft = thumbLeft - margin;
        int railRight = thumbLeft + thumbWidth + margin;
        highlightRect = new Rect(railLeft, y, railRight, y + margin);

        // Initialize the position of left/right margin
        leftCircleX = leftX;
        leftCircleY = y + margin / 2;

        rightCircleX = rightX;
        rightCircleY = y + margin / 2;

        // Notify time changes
        notifyTimeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns true even when disabled, so touches never fall through to views below.
        if (isEnabled()) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Check if coordinates are in the thumb view
                    if (thumbRect.contains(x, y)) {
                        // Keep the parent from intercepting the drag
                        getParent().requestDisallowInterceptTouchEvent(true);
                        dragging = true;
                        touchOffset = x - thumbRect.left;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Thumb moving, compute next offset and go next step
                    if (dragging) {
                        thumbRect.left = x - touchOffset;
                        thumbRect.right = thumbRect.left + thumbWidth;
                        highlightRect.left = thumbRect.left - margin;
                        highlightRect.right = thumbRect.right + margin;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Interaction stopped : remove internal state and draw back
                    dragging = false;
                    break;
            }

            // Check constraints defined by the track
            if (thumbRect.left < trackRect.left) {
                thumbRect.left = trackRect.left;
                thumbRect.right = trackRect.left + thumbWidth;
                highlightRect.left = trackRect.left;
                highlightRect.right = thumbRect.right + margin;
            } else if (thumbRect.right > trackRect.right) {
                thumbRect.right = trackRect.right;
                thumbRect.left = thumbRect.right - thumbWidth;
                highlightRect.left = thumbRect.left - margin;
                highlightRect.right = thumbRect.right;
            }

            // Notify time changes and draw
            notifyTimeChanged();
            invalidate();
        }
        // Consume anyway the event
        return true;
    }

    /**
     * Set match role of current slider.
     *
     * @param matchRole match role attached to the controller (default driver).
     */
    public void setMatchWith(Match.MatchRole matchRole) {
        this.matchRole = matchRole;
    }

    /**
     * Set the time change listener which fire an event when time changes.
     *
     * @param timeChangeListener the listener or null.
     */
    public void setOnTimeChangeListener(OnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }



    /** Callback when time changed **/
    public interface OnTimeChangeListener {

        /**
         * Time selected change
         *
         * @param date selected
         */
        void onTimeChanged(Date date);

    }

    /**
     * Saved State of the time picker
     */
    static class SavedState extends BaseSavedState {

        long minTime, maxTime, time;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Write order must match the read order in SavedState(Parcel).
            dest.writeLong(minTime);
            dest.writeLong(maxTime);
            dest.writeLong(time);
        }

        /**
         * Parcelable needs this creator to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel parcel) {
            super(parcel);
            minTime = parcel.readLong();
            maxTime = parcel.readLong();
            time = parcel.readLong();
        }
    }
}
