/*
 * Stand-in for the Play Billing library's table of fixed results (obfuscated name e.a.a.a.v):
 * i ok, j service disconnected, k timed out, g/l/m features the client lacks.
 */
package e.a.a.a;

public class v {
    public static final e_2 g = a(-2, "Client does not support extra params.");
    public static final e_2 i = a(0, "");
    public static final e_2 j = a(-1, "Service connection is disconnected.");
    public static final e_2 k = a(-3, "Timeout communicating with service.");
    public static final e_2 l = a(-2, "Client does not support subscriptions.");
    public static final e_2 m = a(-2, "Client does not support subscriptions update.");

    static e_2 a(int responseCode, String debugMessage) {
        e_2.a_2 builder = e_2.a();
        builder.a = responseCode;
        builder.b = debugMessage;
        return builder.a();
    }
}
