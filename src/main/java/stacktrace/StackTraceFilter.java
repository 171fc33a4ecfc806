/*
 * Declares one operation that maps an array of stack trace elements to another array.
 */
package stacktrace;

public interface StackTraceFilter {
   StackTraceElement[] filterTrace(StackTraceElement[] trace);
}
