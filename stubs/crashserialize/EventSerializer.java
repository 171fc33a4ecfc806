// Stand-in for the Crashlytics report JSON transform: encoder turns an event into text.
package crashserialize;

public class EventSerializer {
    public static final Encoder encoder = new Encoder();

    public static final class Encoder {
        public String encode(Object event) {
            return String.valueOf(event);
        }
    }
}
