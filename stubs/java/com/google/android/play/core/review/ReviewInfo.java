/*
 * Stand-in for Play Core's in-app review ReviewInfo: the token that
 * ReviewService.requestInAppReview() answers and ReviewManager.launchReviewFlow(activity, info)
 * takes. The app reads nothing from it.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
