// Stand-in for the Crashlytics app settings (R8 name n9.a_2; type only).
package n9;

public class a_2 {
}
