/*
 * Completion listener that only logs whether task.f() was true; it does not keep the
 * ReviewInfoListener passed to its constructor.
 */
package app.sdk.bridge;

import com.sytavel.sdk.utils.LogUtils;

public class ReviewRequestListener implements e.b.a.c.a.g.a_2<Void> {
    public ReviewRequestListener(ReviewInfoListener reviewInfoListener) {
    }
    @Override
    public void a(e.b.a.c.a.g.r<Void> task) {
        LogUtils.i(task.f() ? "reviewInfo successful" : "reviewInfo onComplete");
    }
}
