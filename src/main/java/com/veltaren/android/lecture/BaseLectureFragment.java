/*
 * Base for lecture fragments that drive one asset through the fragment lifecycle. onCreate loads
 * the lecture named by the LECTURE_ID argument, and onCreateView builds the title bar and asset
 * container and hands the frame to the subclass. Resume, pause and destroyView then call the
 * subclass's asset hooks in a fixed order. Orientation changes are stored in the "UserInfo"
 * preferences, hide the title bar in landscape and are then passed on to the subclass.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltaren.android.R;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Lecture;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.JobExecuter;

import javax.inject.Inject;

/** Shows one lecture: a title bar over the asset container, which holds the subclass's content layout. */
public abstract class BaseLectureFragment extends Fragment {

    static final String LECTURE_ID = "lectureId";

    @Inject
    JobExecuter jobExecuter;
    @Inject
    CourseModel courseModel;

    Lecture mLecture;
    ViewGroup mAssetViewGroup;
    View mLectureActionBarBg;
    boolean isAssetPrepared;

    abstract int getContentLayoutId();
    abstract void onAssetViewCreated(View frameView, Bundle savedInstanceState);
    abstract void orientationUpdated(int currentOrientation);
    abstract ProgressResponse getCurrentProgress();
    public abstract boolean isAssetPlaying();
    public abstract int getAssetPosition();
    public abstract void initializeAsset();
    public abstract void addAsset();
    public abstract void startAsset();
    public abstract void stopAsset();
    public abstract void releaseAsset();
    public abstract void destroyAsset();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdemyApplication.getInstance().inject(this);
        // Needs arguments holding LECTURE_ID, as LectureFragmentFactory.getLectureFragment sets
        // them; a fragment created without arguments gets null from getArguments() and this line
        // throws.
        mLecture = courseModel.getLecture(getArguments().getLong(LECTURE_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frameView = inflater.inflate(R.layout.lecture_frame, container, false);
        mAssetViewGroup = frameView.findViewById(R.id.assetContainer);
        mLectureActionBarBg = frameView.findViewById(R.id.lectureActionBarBg);
        ((TextView) mLectureActionBarBg).setText(mLecture.getTitle());
        // The subclass layout is attached to the container here, before the hook below, so
        // onAssetViewCreated can already find its views through frameView.
        inflater.inflate(getContentLayoutId(), mAssetViewGroup, true);
        onAssetViewCreated(frameView, savedInstanceState);
        return frameView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding comes before starting, and both run each time the fragment comes back to the
        // foreground, not only the first time.
        addAsset();
        startAsset();
    }

    @Override
    public void onPause() {
        stopAsset();
        // Read after stopAsset, so the position is where the asset stopped rather than where it
        // was a moment before.
        ProgressResponse progress = getCurrentProgress();
        L.d("lecture %d left at %d of %d", mLecture.getId(), progress.position, progress.length);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The asset is released before it is destroyed, and both happen before
        // super.onDestroyView.
        releaseAsset();
        destroyAsset();
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // commit writes synchronously, so the stored orientation, one of Configuration's
        // orientation constants, can be read back as soon as this returns.
        getUserSharedPreferences().edit().putInt(Constants.LECTURE_ORIENTATION, newConfig.orientation).commit();
        // Only landscape hides the title bar; portrait and an undefined orientation both show it.
        mLectureActionBarBg.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? View.GONE : View.VISIBLE);
        orientationUpdated(newConfig.orientation);
    }

    ViewGroup.LayoutParams getAssetContainerLayoutParams(View assetView) {
        // The result fills the container in both directions; the assetView passed in does not
        // change it.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    SharedPreferences getUserSharedPreferences() {
        // The same "UserInfo" file the tests read through prefs(); getActivity() must be non-null,
        // so call this only while the fragment is attached.
        return getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    void showLandscapeLectureTitle() {
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }
}
