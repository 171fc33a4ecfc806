// Stand-in for a library interface of the merged dispatcher f_2; nothing is called through it.
package events;

public interface EventSink {
}
