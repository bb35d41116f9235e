package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen that shows stages side by side at its bottom, each a picture with its name under it,
 * over a background, with a tips picture at its top. Choosing a stage tells the listener its code.
 */
public abstract class StageSelectorGallery extends Activity {

    public interface SelectListener {
        void notifySelect(String code);
    }

    /** What a stage shows: its picture and its name. */
    public static class StageInfo {
        public ImageView image;
        public String name;

        public StageInfo(ImageView image, String name) {
            this.image = image;
            this.name = name;
        }
    }

    private int galleryHeight;
    private int textHeight;
    private FrameLayout root = null;
    private LinearLayout stages = null;
    private SelectListener listener = null;

    public StageSelectorGallery(int galleryHeight, int textHeight) {
        this.galleryHeight = galleryHeight;
        this.textHeight = textHeight;
    }

    /** @return the picture and name of the stage with this code */
    public abstract StageInfo getStageImg(String code);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        stages = new LinearLayout(this);
        scroll.addView(stages);
        root.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    public void setBackgroud(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setTips(ImageView tips) {
        root.addView(tips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void loadStages(String[] codes) {
        for (final String code : codes) {
            StageInfo info = getStageImg(code);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            // The picture keeps the 2:3 shape of the 320x480 stages.
            item.addView(info.image, new LinearLayout.LayoutParams(galleryHeight * 2 / 3, galleryHeight));
            TextView name = new TextView(this);
            name.setText(info.name);
            name.setGravity(Gravity.CENTER);
            item.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, textHeight));
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.notifySelect(code);
                }
            });
            stages.addView(item);
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
