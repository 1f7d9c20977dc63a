/*
 * Holds an integer status code; the constructor keeps only the code.
 */
package app.device;

public class StatusCode {

    public int code;

    public StatusCode(int code, String message) {
        this.code = code;
    }
}
