/*
 * Stand-in for Play Core's ReviewManager. Field service is the client that requests the review
 * info; launchReviewFlow(activity, info) launches the review flow, which here shows no dialog and
 * answers a task already completed successfully (result null).
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
