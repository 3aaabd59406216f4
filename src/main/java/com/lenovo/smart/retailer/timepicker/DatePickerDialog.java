/*
 * Builds a dialog at the bottom of the screen holding three wheels for year, month and day, each
 * filled with 1-based number strings. The builder keeps the wheels as fields, so updateMonths and
 * updateDays can rebuild the month and day lists from the current selection whenever the year or
 * month wheel changes. When the max year is selected, months are capped at maxMonth; when the max
 * month of that year is selected, days are capped at maxDay. OK returns the chosen year, month and
 * day, and Cancel reports onCancel; both dismiss first.
 */
package com.lenovo.smart.retailer.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lenovo.smart.retailer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Year / month / day wheels at the bottom of the screen; years run from 1 to the max year. */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.pop_dialog);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Starting wheel positions, zero-based and defaulting to 0, so year 50 needs index 49.
         */
        private int selectYear, selectMonth, selectDay;
        /**
         * maxYear defaults to DateUtil.getYear(); maxMonth applies only in maxYear, and maxDay
         * only in maxMonth of maxYear.
         */
        private int maxYear = DateUtil.getYear(), maxMonth = 12, maxDay = 31;
        /**
         * Set by create and read by the update helpers and button handlers, so those helpers must
         * not run before create.
         */
        private LoopView yearView, monthView, dayView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Takes a wheel index, not a year value.
         */
        public Builder setSelectYear(int index) {
            selectYear = index;
            return this;
        }

        public Builder setSelectMonth(int index) {
            selectMonth = index;
            return this;
        }

        public Builder setSelectDay(int index) {
            selectDay = index;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /**
         * Returns "1" through "max"; a max of 0 or less gives an empty list.
         */
        private static List<String> numbers(int max) {
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= max; i++) {
                list.add(String.valueOf(i));
            }
            return list;
        }

        private int year() {
            // The year list starts at 1, so position p shows year p + 1, e.g. position 0 is year
            // 1.
            return yearView.getSelectedItem() + 1;
        }

        private int month() {
            return monthView.getSelectedItem() + 1;
        }

        private void updateMonths() {
            // With maxYear 30 and maxMonth 6, year 30 offers months 1 to 6 and year 29 offers 1 to
            // 12; days are rebuilt next because the month list just changed.
            monthView.setArrayList(numbers(year() == maxYear ? maxMonth : 12));
            updateDays();
        }

        private void updateDays() {
            Calendar c = Calendar.getInstance();
            // Setting day 1 stops a leftover day such as 31 from rolling into the next month
            // before the length is read; Calendar months are zero-based, hence month() - 1.
            c.set(year(), month() - 1, 1);
            // The real length of that month, e.g. 30 for month 4 or 31 for month 1.
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (year() == maxYear && month() == maxMonth) {
                // In the last allowed month the count is capped, so a 31-day month with maxDay 15
                // offers days 1 to 15.
                days = Math.min(days, maxDay);
            }
            dayView.setArrayList(numbers(days));
        }

        private LoopView wheel(LinearLayout row) {
            LoopView view = new LoopView(context);
            view.setNotLoop();
            // Width 0 and weight 1 give the three wheels equal widths.
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return view;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(R.string.cancel);
            Button sure = new Button(context);
            sure.setText("确定");
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);
            LinearLayout row = new LinearLayout(context);
            root.addView(row);
            yearView = wheel(row);
            monthView = wheel(row);
            dayView = wheel(row);

            // Order matters: year() reads the year wheel's list and position inside updateMonths,
            // and month() reads the month position inside updateDays.
            yearView.setArrayList(numbers(maxYear));
            yearView.setPosition(selectYear);
            updateMonths();
            monthView.setPosition(selectMonth);
            // Runs again because the call inside updateMonths read the month wheel before
            // selectMonth was applied.
            updateDays();
            // selectDay must be below the day count just built, e.g. below 30 for a 30-day month.
            dayView.setPosition(selectDay);
            yearView.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // A new year can change the month count, so months and then days are rebuilt.
                    updateMonths();
                }
            });
            monthView.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // A new month can change the day count, e.g. from 31 to 30.
                    updateDays();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss before calling the listener.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // 1-based values in year, month, day order; positions 29, 1 and 14 give
                        // {30, 2, 15}.
                        listener.onDateSelected(new int[]{year(), month(), dayView.getSelectedItem() + 1});
                    }
                }
            });
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // Bottom gravity with full width and content height puts the dialog along the lower
            // edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
