// Stand-in for a library's singleton key extractor (the files name it measurement.LongKeyExtractor):
// the Long key of a value, for Comparator.comparing.
package measurement;

import java.util.function.Function;

public final class LongKeyExtractor implements Function<Object, Long> {
    public static final LongKeyExtractor INSTANCE = new LongKeyExtractor();

    private LongKeyExtractor() {
    }

    @Override
    public Long apply(Object value) {
        return (Long) value;
    }
}
