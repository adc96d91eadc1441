/*
 * Maps asset type names to fragment classes: asset fragments add themselves through
 * registerAssetView, and getLectureFragment instantiates the class registered for a lecture's
 * asset type and passes it the lecture id as an argument.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;

import com.veltaren.android.dao.model.Lecture;

import java.util.HashMap;
import java.util.Map;

/** Gives the fragment registered for a lecture's asset type. */
public class LectureFragmentFactory {

    private static final Map<String, Class<? extends BaseLectureFragment>> assetViews = new HashMap<>();

    static {
        // Each asset fragment registers its type when its class loads.
        try {
            // Runs before any lookup; if the class is missing, initialization of this class fails,
            // with the IllegalStateException as its cause.
            Class.forName("com.veltaren.android.lecture.ArticleLectureFragment");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void registerAssetView(String assetType, Class<? extends BaseLectureFragment> fragmentClass) {
        // A second registration for the same type replaces the first.
        assetViews.put(assetType, fragmentClass);
    }

    public static BaseLectureFragment getLectureFragment(Lecture lecture) throws ReflectiveOperationException {
        // newInstance needs a public no-argument constructor in the registered class; lecture 1001
        // in the tests has type "Article".
        BaseLectureFragment fragment = assetViews.get(lecture.getAsset().getType()).newInstance();
        Bundle arguments = new Bundle();
        // BaseLectureFragment.onCreate reads this id back to load the lecture.
        arguments.putLong(BaseLectureFragment.LECTURE_ID, lecture.getId());
        fragment.setArguments(arguments);
        return fragment;
    }
}
