/*
 * A RecyclerView that scrolls itself by one pixel on each axis every 100 ms while running, and can
 * cap its measured height. startViewRun posts a task that scrolls by (1,1) and reposts itself as
 * long as running and canRun are both set. stopViewRun clears running and removes the pending
 * post. A touch press pauses the loop, and release or cancel restarts it, but only if startViewRun
 * has set canRun before. The task holds the view only through a weak reference.
 */
package com.app.framework.widget.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.framework.R;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView{

    private static final long delayTime = 100;
    private boolean running;
    private boolean canRun;
    private AutoPollTask autoPollTask;
    private int mMaxHeight;

    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
        autoPollTask = new AutoPollTask(this);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
        autoPollTask = new AutoPollTask(this);
    }

    private void initialize(Context context, AttributeSet attrs){
        // getLayoutDimension falls back to mMaxHeight, which is 0, when the attribute is absent. A
        // match_parent or wrap_content value comes back negative, and onMeasure ignores it.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.MaxHeightRecyclerView);
        mMaxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight,mMaxHeight);
        ta.recycle();
    }

    public void setMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
        requestLayout();
    }

    /**
     * Stopping first removes any pending task, so a second call cannot leave two loops posting and
     * scrolling at double speed.
     */
    public void startViewRun(){
        if(running){
            stopViewRun();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask,delayTime);
    }

    public void stopViewRun(){
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // canRun stays true here, so the matching release starts the loop again.
                if(running){
                    stopViewRun();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if(canRun){
                    startViewRun();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    static class AutoPollTask implements Runnable{
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // If any check fails, the task simply does not repost, which ends the loop.
            if(recyclerView!= null && recyclerView.running && recyclerView.canRun){
                recyclerView.scrollBy(1,1);
                recyclerView.postDelayed(recyclerView.autoPollTask,delayTime);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is replaced outright. For example, with mMaxHeight 300 the view
        // measures at most 300 even if the parent offered exactly 500.
        if(mMaxHeight > 0){
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
