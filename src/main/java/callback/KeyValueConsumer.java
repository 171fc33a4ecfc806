package callback;

/// Consumes a key and a value, both given as strings.
public interface KeyValueConsumer {
    /**
     * Receives one key and its value, both already in string form.
     */
    void accept(String key, String value);
}
