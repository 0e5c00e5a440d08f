/*
 * Drives a scene showcase built from views already in an Activity's layout: a background image, a
 * scaling cover-flow gallery and a position indicator. The constructor looks up those views by id
 * and hooks the selection listener. setFlowerView then installs a ListViewAdapter built from a row
 * class, and each selection fires "selected" on that adapter and updates the position/total
 * indicator. setBackground swaps the backdrop, turning bitmaps to grayscale and playing the
 * optional animation.
 */
package com.welnevex.flower.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.welnevex.core.ImageUtility;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.views.ScaleSelectedItemGallery;

public class SceneShow<T> {

    protected RelativeLayout mSceneShow = null;

    protected Activity mActivity = null;
    protected ImageView mBackground = null;
    protected ScaleSelectedItemGallery mCoverFlow = null;
    protected TextView mIndicate = null;
    protected ListViewAdapter<T> mCoverFlowAdapter = null;

    protected YoYo.AnimationComposer mAnimationComposer = null;

    public void setBackgroundAnimation(YoYo.AnimationComposer composer){
        mAnimationComposer = composer;
    }

    public void setSpacing(int spacing){
        mCoverFlow.setSpacing(spacing);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SceneShow(Activity activity) {
        // The Activity must already have its content view set, or these lookups return null.
        mSceneShow = (RelativeLayout)activity.findViewById(R.id.scene_show);
        mActivity = activity;
        mBackground = (ImageView)activity.findViewById(R.id.show_background);
        mCoverFlow = (ScaleSelectedItemGallery) activity.findViewById(R.id.show_cover);
        // Field initializers run before this constructor body, so the listener is already non-null
        // here.
        mCoverFlow.setOnItemSelectedListener(mOnItemSelectedListener);

        mIndicate = (TextView)activity.findViewById(R.id.show_indicate);
        // Returning false leaves the touch unconsumed, so the gallery still scrolls and selects as
        // usual.
        mCoverFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        init();
    }

    /**
     * This method's T shadows the class's T; the cast is unchecked, so a wrong expected type fails
     * where the caller uses the result.
     */
    public <T extends View> T getSelectedView()
    {
        return (T)mCoverFlow.getSelectedView();
    }

    public void init()
    {
        // Alpha 1.0 keeps unselected covers fully opaque; spacing 5 is only a default that
        // setSpacing can replace.
        mCoverFlow.setUnselectedAlpha(1.0f);
        mCoverFlow.setSpacing(5);
    }



    public void setBackground(Bitmap bitmap) {
        // Bitmaps are converted to grayscale before display, while drawables passed straight to
        // the other overload keep their colors.
        setBackground(new BitmapDrawable(ImageUtility.ToGrayscale(bitmap)));
    }

    public void setBackground(Drawable drawable) {
        mBackground.setImageDrawable(drawable);
        // The animation plays only if setBackgroundAnimation was called first, and it replays on
        // every background change.
        if( mAnimationComposer != null )
            mAnimationComposer.playOn(mBackground);
    }

    protected AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Before setFlowerView the adapter is null, so no "selected" event is sent.
            if( mCoverFlowAdapter != null)
            {
                mCoverFlowAdapter.fire("selected", mCoverFlowAdapter.getItem(position));
            }

            // Position is zero-based, so selecting the third of seven covers shows "3/7".
            mIndicate.setText(new StringBuilder(String.valueOf(position + 1)).append("/")
                    .append(mCoverFlowAdapter.getCount()).toString());
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public ListViewAdapter<T> setFlowerView(Class<? extends ListViewAdapter.ViewItem<T>> viewModel)
    {
        // Each call replaces the previous adapter, so only the returned instance receives later
        // selection events.
        mCoverFlowAdapter = new ListViewAdapter<T>(viewModel, mActivity);

        mCoverFlow.setAdapter(mCoverFlowAdapter);

        return mCoverFlowAdapter;
    }

}
