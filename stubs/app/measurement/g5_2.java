// Stand-in for a Google Analytics upload handler (R8 name g5_2); nothing is uploaded.
package app.measurement;

public class g5_2 {
    public void y(boolean done, int code, Throwable error, byte[] data) {
    }
}
