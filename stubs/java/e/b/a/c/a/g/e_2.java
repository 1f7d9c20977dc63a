/*
 * Stand-in for Play Core's task executors (obfuscated name e.b.a.c.a.g.e_2): field a runs each
 * command by posting it to a Handler on the main looper.
 */
package e.b.a.c.a.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private e_2() {
    }
}
