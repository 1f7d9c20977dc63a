/*
 * Stand-in for Play Core's in-app review service client, built from a Context. There is no Play
 * Store on this device, so requestInAppReview() answers a task already completed successfully
 * with a review info.
 */
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.tasks.Task;

public class ReviewService {

    public ReviewService(Context context) {
    }

    public Task<ReviewInfo> requestInAppReview() {
        return new Task<>(new ReviewInfo(), null);
    }
}
