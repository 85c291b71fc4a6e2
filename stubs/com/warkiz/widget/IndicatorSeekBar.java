// Stand-in for com.warkiz.widget.IndicatorSeekBar (not served): a SeekBar reporting through the obfuscated listener c.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public interface c {
        void d(IndicatorSeekBar seekBar, int progress, String text, boolean fromUserTouch);

        void b(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void a(IndicatorSeekBar seekBar, int progress);

        void c(IndicatorSeekBar seekBar);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(c listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In this stub the float argument is just the whole-number progress, and d is
                // never called; the library can report fractional progress and tick text.
                listener.b(IndicatorSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.c(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.a(IndicatorSeekBar.this, getProgress());
            }
        });
    }
}
